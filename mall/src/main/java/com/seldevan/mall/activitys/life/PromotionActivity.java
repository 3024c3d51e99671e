/*
 * A paged list of promotions with pull-down refresh, pull-up loading and keyword search. Request
 * codes 11 and 33 both run PromotionService.getPromotionlist with the keyword, page index and page
 * size. Code 11 covers the first load, searches and pull-up pages; code 33 covers pull-down
 * reloads. Responses go to LoginActivity.handleResponse with handler. showPromotions ends the
 * refresh and toggles the empty-state view.
 */
package com.seldevan.mall.activitys.life;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.promotion.PromontionData;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.PromotionService;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.CouponSelector;
import com.seldevan.mall.view.PageCalculator;
import com.seldevan.mall.view.SearchListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.utils.Util;

import java.util.ArrayList;

/**
 * 促销活动列表
 */
public class PromotionActivity extends BaseActivity implements View.OnClickListener,
		SearchListener, PullToRefreshBase.OnRefreshListener2 {
	PullToRefreshListView listView;
	PromotionAdapter listAdapter = null;
	View emptyView7 = null;
	private String keyword, unusedText = null;
	CouponSelector loadingView = null;
	/**
	 * Reset to 1 by onSearch. Pull-up loading does not use it and computes its page from the
	 * adapter count instead.
	 */
	int pageIndex = 1;
	/**
	 * Set to true by a search and to false by a pull-up load.
	 */
	public boolean resetList = false;
	PromontionData promotionData = new PromontionData();

	private void initViews() {
		showTitleBarResId(R.string.hot_promotions);
		setTitle(getString(R.string.all_areas));
		// Gives promotionData an empty list before any request is made.
		promotionData.data = new ArrayList<>();
		emptyView7 = findViewById(R.id.no_data_view);
		setTitleBarRightListener(new BackClickListener(this));
		listAdapter = new PromotionAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		// With the divider drawable removed, the height of 20 leaves a plain gap between rows.
		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView().setDividerHeight(20);
		listView.setOnRefreshListener(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new PromotionItemClickListener(this));
	}

	final void showPromotions() {
		listView.onRefreshComplete();
		listView.setLastUpdatedLabel("上次刷新时间：" + DateUtil
				.getTime());
		// An empty adapter shows the no-data message; otherwise the empty view is removed.
		if (listAdapter.getCount() <= 0) {
			showMessage(R.string.no_data_hint, R.string.no_data_hint,
					null);
		} else {
			removeEmptyView();
		}
	}

	private void loadPromotions() {
		// Page size is fixed at 20.
		requestData(11, keyword, pageIndex, 20);
	}

	private Handler handler = new PromotionHandler(this);

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		MyLog.error(getClass(), "onPullDownToRefresh...");
		// Reloads from page 1 with a page size equal to the rows already loaded, so one request
		// covers them all. For example, 45 loaded rows give page 1 with size 45, and an empty list
		// falls back to size 20.
		requestData(
				33,
				keyword,
				1,
				listAdapter.getCount() == 0 ? 20
						: listAdapter.getCount());
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onSearch(String hint, String title) {
		// The title changes only for a non-empty title; the keyword is reset either way.
		if (!Util.isEmpty(title)) {
			setTitle(title);
		}
		resetList = true;
		if (!Utils.isNull(hint)) {
			keyword = hint;
		} else {
			keyword = null;
		}
		pageIndex = 1;
		this.loadPromotions();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		resetList = false;
		// The page index comes from PageCalculator, using the loaded row count and a page size of
		// 20.
		requestData(11, keyword, PageCalculator.getPageIndex(listAdapter.getCount(),
				20), 20);
	}

	@Override
	public Object onConnection(int arg1, Object... arg2)
			throws VNullPointerException {
		Response result = null;
		switch (arg1) {
		// The arguments must arrive as String, Integer, Integer in that order, or the casts throw
		// ClassCastException.
		case 33:
		case 11:
			result = new PromotionService().getPromotionlist(
					(String) arg2[0], (Integer) arg2[1], (Integer) arg2[2]);
			break;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_promotion);
		initViews();
		loadPromotions();
	}

	@Override
	public void onException(int arg1, BaseException e) {
		super.onException(arg1, e);
	}

	@Override
	public void onProcessData(int arg1, Object arg2) {
		switch (arg1) {
		// The two request codes pass different request-code values to handleResponse but share the
		// same result code and error string.
		case 11:
			LoginActivity.handleResponse(this, handler, (Response) arg2,
					33, 23, R.string.get_share_info_failed);
			break;
		case 33:
			LoginActivity.handleResponse(this, handler, (Response) arg2,
					234, 23, R.string.get_share_info_failed);
			break;
		}
		// Runs after either branch, and also for any code that matches neither.
		LoadingDialog.dismiss();
	}

}
