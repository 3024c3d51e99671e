/*
 * Shows a paged list of points changes in a pull-to-refresh PageListView. initView attaches the
 * adapter and listener and requests page 1. Pull-down resets the page to 1, and pull-up moves to
 * the next page. onProcessData always ends the loading and refresh state. On success it merges the
 * page into changDetailDataList, which the adapter reads directly; on failure it rolls the page
 * back. An empty list swaps the list view for a placeholder.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.app.view.PageListView.PageListListener;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.PeachDetailBean;
import com.zalnovex.yhfreshmarket.manager.presenter.MyPeachDetailPresenter;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换荔枝明细页面
 */
public class MyPeachDetailActivity extends BaseSwipeDismissActivity implements PageListListener  {
	private static final int ACTION_MYPEACH = 0;
	private Context mContext;
	PageListView cash_coupon_detail_listview;
	private DataAdapter mDataAdapter;
	private int count;//明细总数
	private TextView peach_detail_null_img;
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * 1-based; a successful page 1 replaces the list instead of appending to it.
	 */
	int page = 1;//当前页
	int pageSize = 20;//每页显示多少条
	/**
	 * Given to loadCompleted when a later page fails; nothing in this class changes it from false.
	 */
	private boolean mHasMoreData = false;//下拉是否有数据
	/**
	 * Never set to true here, so shown requests use showLodingProgress.
	 */
	private boolean isFirstLoad = false;
	List<PeachDetailBean.ChangDetailData> changDetailDataList = new ArrayList<PeachDetailBean.ChangDetailData>();
	boolean hasNext = false;//明细数据是否有下一页
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initView();
	}

    /**
     * 设置view
     * */
	public void initContentView(){
		// Kept so the adapter can inflate rows from it.
		mContext = this;
		setContentView(R.layout.activity_usercenter_my_peach_detail);
	}

    /**
     * 初始化view
     * */
	public void initView(){
		setTopBarTitle("明细", getResources().getColor(R.color.black_333));
		setTopBarBackgroundColor(getResources().getColor(R.color.white));
		setTopBarLeftButton(R.drawable.filter_cancel);
		cash_coupon_detail_listview = (PageListView) findViewById(R.id.cash_coupon_detail_listview);
		peach_detail_null_img = (TextView) findViewById(R.id.peach_detail_null_img);
		mDataAdapter = new DataAdapter();
		cash_coupon_detail_listview.setAdapter(mDataAdapter);
		cash_coupon_detail_listview.setPageListListener(this);
		// The first load shows a progress indicator.
		getData(true);
	}
	private void getData(boolean isShowProgress){
		if(isShowProgress){
			if(isFirstLoad){
				showLoadViewAnimation(R.string.view_loading);
			}else{
				showLodingProgress();
			}
		}
		// page and pageSize are read at call time, so callers set them before calling.
		connection(ACTION_MYPEACH, MyPeachDetailPresenter.getMyPeachDetailNetTask(page,pageSize));
	}
	public void getPeachDetailSuccess(PeachDetailBean peachDetailBean){
		if(peachDetailBean!=null&&peachDetailBean.peachdata!=null
				&&peachDetailBean.peachdata.changDetails!=null){
			if(page==1){//当前页为第一页时，清空之前数据，防止重复添加
				changDetailDataList.clear();
			}

			hasNext = peachDetailBean.peachdata.changDetails.hasNext;
			// hasNext tells the list whether to offer another pull-up page.
			cash_coupon_detail_listview.loadCompleted(true, hasNext, false, null);
			changDetailDataList.addAll(peachDetailBean.peachdata.changDetails.data);
			mDataAdapter.notifyDataSetChanged();
		}

		// Runs even when the response has no data, so the placeholder appears whenever nothing has
		// been loaded; count records the list size.
		if((changDetailDataList!=null)&&(changDetailDataList.size()>0)) {
			count = changDetailDataList.size();
			peach_detail_null_img.setVisibility(View.GONE);
			cash_coupon_detail_listview.setVisibility(View.VISIBLE);
		}else{
			peach_detail_null_img.setVisibility(View.VISIBLE);
			cash_coupon_detail_listview.setVisibility(View.GONE);
		}
	}
	@Override
	public void onProcessData(int action, Response data) {
		// Loading, animation and refresh state are all ended before the result is checked, so no
		// spinner is left running on failure.
		dismissLodingProgress();
		hideLoadViewAnimation();
		refreshUpdate();
		VerificationUtil.checkResponse(data, this);
		switch (action) {
		case ACTION_MYPEACH:
			if(data.isSuccess()){
				getPeachDetailSuccess((PeachDetailBean)data);
			}else{
				// A failed later page steps back, e.g. page 3 fails and becomes 2, so the next
				// pull-up asks for 3 again. A failed page 1 keeps the current list.
				if (page > 1) {
					page = page - 1;
					cash_coupon_detail_listview.loadCompleted(false, mHasMoreData, true,
							getResources().getString(R.string.view_loading_error));
				}
			}
			break;
		default:
			break;
		}
	}
    /**
     * 刷新更新
     * */
	void refreshUpdate() {
		// Label with the abbreviated date and time of the latest response.
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		cash_coupon_detail_listview.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		cash_coupon_detail_listview.onRefreshComplete();
	}
	@Override
	public String getNetworkTag() {
		return MyPeachDetailActivity.class.getName();
	}
	
	@Override
	public void onPullDownToRefresh() {
		// Back to page 1 so the success handler clears the old rows.
		page = 1;
		pageSize = 20;
		getData(true);
	}
	@Override
	public void onPullUpToRefresh() {
		// The page is advanced before the request, and on failure it is rolled back.
		page = page + 1;
		getData(true);
	}
	/*************************************************************************************/
	/**
	 * 荔枝明细Adapter
	 * */
	class DataAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Row count comes straight from the shared list, which the success handler updates
			// before calling notifyDataSetChanged.
			return changDetailDataList == null ? 0 : changDetailDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return changDetailDataList == null ? null : changDetailDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Read directly from the list by position.
			PeachDetailBean.ChangDetailData mChangDetailData = changDetailDataList.get(position);
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				// Inflated without a parent; views are looked up once and cached in the tag.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.peach_detail_item_layout, null);
				mViewHolder.peach_detail_time = (TextView)convertView.findViewById(R.id.peach_detail_time);
				mViewHolder.peach_detail_eventname = (TextView)convertView.findViewById(R.id.peach_detail_eventname);
				mViewHolder.peach_detail_peach = (TextView)convertView.findViewById(R.id.peach_detail_peach);
				mViewHolder.peach_detail_iffreeze = (ImageView)convertView.findViewById(R.id.peach_detail_iffreeze);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			if (mChangDetailData != null) {
				mViewHolder.peach_detail_time.setText(mChangDetailData.time);
				// eventDesc is preferred; eventName is used when eventDesc is null or empty.
				if(mChangDetailData.eventDesc!=null&&mChangDetailData.eventDesc.length()>0){
					mViewHolder.peach_detail_eventname.setText(mChangDetailData.eventDesc);
				}else{
					mViewHolder.peach_detail_eventname.setText(mChangDetailData.eventName);
				}
				// Positive amounts get a "+" prefix; zero and negatives print as they are, e.g. 5
				// becomes "+5", -3 stays "-3" and 0 stays "0".
				if(mChangDetailData.peach>0){
					mViewHolder.peach_detail_peach.setText("+"+mChangDetailData.peach);
				}else{
					mViewHolder.peach_detail_peach.setText(""+mChangDetailData.peach);
				}
				// Set in both branches because recycled rows keep the visibility from their last
				// use.
				if(mChangDetailData.ifFreeze){
					mViewHolder.peach_detail_iffreeze.setVisibility(View.VISIBLE);
				}else{
					mViewHolder.peach_detail_iffreeze.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		/**
		 * Holds the row's child views so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView peach_detail_time;
			TextView peach_detail_eventname;
			TextView peach_detail_peach;
			ImageView peach_detail_iffreeze;
		}
	}
}
