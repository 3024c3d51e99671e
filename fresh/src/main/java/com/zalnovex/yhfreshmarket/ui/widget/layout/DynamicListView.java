/*
 * Shows one paged list of user dynamic messages inside the hosting DynamicInfoActivity. The list
 * holds comments, trade, logistics or discount items, chosen by the constructor's type. That type
 * picks the adapter, the header spacer, whether a request is sent, and which fields of the
 * DynamicBean response are read. The first onResume, a pull down or the retry button requests page
 * 1 with the refresh action, and a pull up requests the page after the last one loaded. Responses
 * come back through onProcessData, which replaces or extends mDataLists, updates the paging footer
 * and reports this type's unread flag to the activity.
 */
package com.zalnovex.yhfreshmarket.ui.widget.layout;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.seldevan.app.base.BaseView;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.app.view.pulltorefresh.PullToRefreshBase;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.dynamic.DynamicBean;
import com.zalnovex.yhfreshmarket.manager.bean.dynamic.DynamicListBean;
import com.zalnovex.yhfreshmarket.manager.presenter.DynamicPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity;
import com.zalnovex.yhfreshmarket.ui.adapter.DynamicBaseAdapter;
import com.zalnovex.yhfreshmarket.ui.adapter.DynamicCommentsAdapter;
import com.zalnovex.yhfreshmarket.ui.adapter.DynamicDiscountAdapter;
import com.zalnovex.yhfreshmarket.ui.adapter.DynamicLogisticsAdapter;
import com.zalnovex.yhfreshmarket.ui.adapter.DynamicTradeAdapter;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明 ：用户动态 - 动态信息列表
 */
public class DynamicListView extends BaseView implements PageListView.PageListListener {
	/**
	 * Number of items asked for in each page request.
	 */
	private static final int PAGESIZE = 40;
	public static final int TYPE_COMMENTS = 1;
	public static final int TYPE_TRADE = 2;
	public static final int TYPE_LOGISTICS = 3;
	public static final int TYPE_DISCOUNT = 4;
	/**
	 * Action codes passed to connection and handed back in onProcessData; only ACTION_REFRESH
	 * clears the list before adding the new page.
	 */
	private static final int ACTION_REFRESH = 1;
	private static final int ACTION_LOADORDER = 2;
	
	private int mType = TYPE_COMMENTS;
	private PageListView mPageListView;
	private DynamicBaseAdapter mAdapter;
	/**
	 * Next page to request. It is reset to 1 for a refresh and incremented after each successful
	 * response, so once page 1 loads, a pull up asks for page 2.
	 */
	private int mPageIndex = 1;
	private boolean mHasMoreData = false;
	/**
	 * Stays true until the first successful response. While it is true, requests show the loading
	 * animation and failures show the full retry view instead of a toast.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Only the first onResume loads data; later resumes keep the list as it is.
	 */
	private boolean isNeedRefresh = true;
	private List<DynamicListBean> mDataLists = new ArrayList<DynamicListBean>();
	private DynamicInfoActivity mActivity;
	
	public DynamicListView(Context context, int type) {
		super(context);
		mType = type;
		// The context must be a DynamicInfoActivity or this cast throws; it is kept to report
		// unread flags.
		mActivity = (DynamicInfoActivity) context;
		View view = View.inflate(context, R.layout.layout_pagelist, this);
		initView(view);
	}
	
	private void initView(View view) {
		mPageListView = (PageListView) view.findViewById(R.id.list);
		mPageListView.setPageListListener(this);
		// Every type except discount gets a blank 10dp header above its items.
		if (mType != TYPE_DISCOUNT) {
			mPageListView.getRefreshableView().addHeaderView(getHeadView());
		}
		// Trade lists cannot be pulled in either direction.
		if (mType == TYPE_TRADE) {
			mPageListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		mAdapter = getAdapter();
		// Gives the adapter this view so that it can read the list returned by getDataList.
		mAdapter.setDynamicListView(this);
		mPageListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onResume() {
		if (isNeedRefresh) {
			mPageIndex = 1;
			requestData(ACTION_REFRESH, mPageIndex);
			// This always ends up false, because the branch runs only when the flag is true.
			isNeedRefresh = isNeedRefresh ? false : true;
		}
	}
	
	private DynamicBaseAdapter getAdapter() {
		DynamicBaseAdapter dba = null;
		// Returns null for a type outside 1 to 4.
		switch (mType) {
			case TYPE_COMMENTS:
				dba = new DynamicCommentsAdapter(getContext());
				break;
			case TYPE_TRADE:
				dba = new DynamicTradeAdapter(getContext());
				break;
			case TYPE_LOGISTICS:
				dba = new DynamicLogisticsAdapter(getContext());
				break;
			case TYPE_DISCOUNT:
				dba = new DynamicDiscountAdapter(getContext());
				break;
		}
		return dba;
	}
	
	private View getHeadView() {
		View view = new View(getContext());
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils
		        .dip2px(getContext(), 10)));
		return view;
	}
	
	private void requestData(int action, int pageIndex) {
		if (isFirstLoad) {
			showLoadViewAnimation(R.string.view_loading);
		}
		// For trade lists no request is sent; the empty message is shown straight away.
		if (mType != TYPE_TRADE) {
			connection(action, DynamicPresenter.getDynamicDataNetTask(mType, pageIndex, PAGESIZE));
		} else {
			showEmpty(R.drawable.no_dynamic, getResources().getString(R.string.no_dynamic_msg), null,
			        null);
		}
	}
	
	@Override
	public void onPullDownToRefresh() {
		mPageIndex = 1;
		requestData(ACTION_REFRESH, mPageIndex);
	}
	
	@Override
	public void onPullUpToRefresh() {
		requestData(ACTION_LOADORDER, mPageIndex);
	}
	
	@Override
	public void onProcessData(int action, Response pResponse) {
		super.onProcessData(action, pResponse);
		VerificationUtil.checkResponse(pResponse, this);
		if (pResponse.isSuccess()) {
			// Only ACTION_REFRESH counts as a refresh, and ACTION_LOADORDER appends. A successful
			// response is cast to DynamicBean for every type.
			onRequestSuccess(action == ACTION_REFRESH ? true : false, (DynamicBean) pResponse);
		} else {
			onRequestFailed(pResponse.getErrorMessage());
		}
	}
	
	private void onRequestSuccess(boolean isRefresh, DynamicBean dynamicBean) {
		isFirstLoad = false;
		hideLoadViewAnimation();
		mPageListView.onRefreshComplete();
		if (isRefresh) {
			// A refresh replaces the list, while a page load adds to the end of it.
			mDataLists.clear();
		}
		// The index is incremented even when the page is empty, so the next pull up asks for the
		// following page.
		mPageIndex++;
		// mHasMoreData follows the server's more-pages flag for this type.
		mHasMoreData = hasMore(dynamicBean);
		List<? extends DynamicListBean> datalist = getDynamicDataList(dynamicBean);
		if (datalist != null && datalist.size() > 0) {
			mDataLists.addAll(datalist);
		}
		mPageListView.loadCompleted(true, mHasMoreData, false, null);
		// Types 1 to 4 map to unread slots 0 to 3 in the activity.
		mActivity.updateUnreadValue(mType - 1, hasUnreadCount(dynamicBean));
		mAdapter.notifyDataSetChanged();
		// The empty view depends on the whole accumulated list, not just on this page.
		if (mDataLists.size() > 0) {
			hideEmpty();
		} else {
			showEmpty(R.drawable.no_dynamic, getResources().getString(R.string.no_dynamic_msg), null,
			        null);
		}
	}
	
	/**
	 * Each type reads its own list field of the response. A null bean, null data or missing field
	 * yields null, and onRequestSuccess skips a null list.
	 */
	private List<? extends DynamicListBean> getDynamicDataList(DynamicBean bean) {
		List<? extends DynamicListBean> list = null;
		switch (mType) {
			case TYPE_COMMENTS:
				if (bean != null && bean.data != null && bean.data.informationVos != null) {
					list = bean.data.informationVos;
				}
				break;
			case TYPE_TRADE:
				if (bean != null && bean.data != null && bean.data.orderVos != null) {
					list = bean.data.orderVos;
				}
				break;
			case TYPE_LOGISTICS:
				if (bean != null && bean.data != null && bean.data.logisticsVo != null) {
					list = bean.data.logisticsVo;
				}
				break;
			case TYPE_DISCOUNT:
				if (bean != null && bean.data != null && bean.data.activityVos != null) {
					list = bean.data.activityVos;
				}
				break;
		}
		return list;
	}
	
	/**
	 * Missing data counts as no more pages, which ends pull-up loading.
	 */
	private boolean hasMore(DynamicBean bean) {
		boolean hasMore = false;
		if (bean != null && bean.data != null) {
			switch (mType) {
				case TYPE_COMMENTS:
					hasMore = bean.data.informationIsHashMore;
					break;
				case TYPE_TRADE:
					hasMore = bean.data.orderIsHashMore;
					break;
				case TYPE_LOGISTICS:
					hasMore = bean.data.logisticsIsHashMore;
					break;
				case TYPE_DISCOUNT:
					hasMore = bean.data.activityIsHashMore;
					break;
			}
		}
		return hasMore;
	}
	
	/**
	 * Reads this type's unread flag; a missing bean, data or unread object gives false.
	 */
	private boolean hasUnreadCount(DynamicBean bean) {
		boolean hasCount = false;
		if (bean != null && bean.data != null && bean.data.msgUnReaderReturnVo != null) {
			switch (mType) {
				case TYPE_COMMENTS:
					hasCount = bean.data.msgUnReaderReturnVo.information;
					break;
				case TYPE_TRADE:
					hasCount = bean.data.msgUnReaderReturnVo.order;
					break;
				case TYPE_LOGISTICS:
					hasCount = bean.data.msgUnReaderReturnVo.logistics;
					break;
				case TYPE_DISCOUNT:
					hasCount = bean.data.msgUnReaderReturnVo.activity;
					break;
			}
		}
		return hasCount;
	}
	
	/**
	 * Returns the field itself, which changes on each response; adapters read it directly.
	 */
	public List<DynamicListBean> getDataList() {
		return mDataLists;
	}
	
	private void onRequestFailed(String errMsg) {
		try {
			hideLoadViewAnimation();
			mPageListView.onRefreshComplete();
			// An index above 1 means at least one page has loaded. The footer then shows the load
			// error text and keeps the previous more-data state.
			if (mPageIndex > 1) {
				mPageListView.loadCompleted(false, mHasMoreData, true,
				        getResources().getString(R.string.view_loading_error));
			}
			// Before any success, the whole view becomes a retry screen whose click runs a page 1
			// refresh again.
			if (isFirstLoad) {
				showErrorWithRetry(R.drawable.no_dynamic, errMsg + "\n请点击重试",
				        new View.OnClickListener() {
					        
					        @Override
					        public void onClick(View v) {
						        DynamicListView.this.onPullDownToRefresh();
					        }
				        });
			} else {
				// Later failures only show a toast, and only for a message longer than one
				// character.
				if (errMsg != null && errMsg.length() > 1) {
					showShortToast(errMsg);
				}
			}
		} catch (Exception e) {
			// Any exception while updating the views is logged and dropped.
			BBGLogUtil.error(e);
		}
	}
	
}
