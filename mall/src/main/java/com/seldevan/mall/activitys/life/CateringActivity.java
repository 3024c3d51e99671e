/*
 * Loads a paged catering list through CateringService and shows it in a PageListView. Each request
 * goes through requestData with an id (11 or 33), the filter keyword, a page index and a page
 * size. onConnection turns those params into the service call, and onProcessData hands each
 * Response to LoginActivity.dispatchResponse with the handler, using code 33 for id 11 and code
 * 234 for id 33. showCaterings then gives totalCount and the adapter's rows to the list, or shows
 * an empty view when the adapter has none.
 */
package com.seldevan.mall.activitys.life;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.CateringService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.CouponSelector;
import com.seldevan.mall.view.PageCalculator;
import com.seldevan.mall.view.PageListListener;
import com.seldevan.mall.view.PageListView;
import com.seldevan.mall.view.SearchListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.tencent.utils.Util;

import java.util.ArrayList;

/**
 * Paged catering list with 20 items per page; the filter keyword is sent with every request.
 */
public class CateringActivity extends BaseActivity implements SearchListener,PageListListener {

	private PageListView listView;
	private String filterKeyword;
	CateringAdapter adapter = null;
	View emptyView4 = null;
	CouponSelector pageHelper = null;
	public ArrayList<CinemaData> items = new ArrayList<CinemaData>();
	/**
	 * Starts at 0; showCaterings passes it to the list through setTotalCount.
	 */
	int totalCount = 0;
	public int storeId;
	/**
	 * Built with this activity; onProcessData passes it to dispatchResponse together with the code
	 * 33 or 234 and the code 23.
	 */
	private Handler handler = new CateringResponseHandler(this);
	
	private void initViews(){
		setTitleBarBackground(R.string.food_catering);
		setTitle(getString(R.string.all_areas));
		emptyView4 = findViewById(R.id.not_null_layout);
		setTitleBarRightListener(new TitleBarRightListener(this));
		adapter = new CateringAdapter(this);
		listView = (PageListView) findViewById(R.id.pageListView);
		// Registers this activity as the list's page listener, so the list can ask it for pages
		// and for its loaded count.
		listView.setPageListListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CateringItemClickListener(this));
	}
	
	private void loadNextPage(){	
		// Loads the page after those already shown. Request 33 replies with handler code 234,
		// while page loads (11) reply with 33.
		requestData(33, filterKeyword, PageCalculator.calculatePageCount(adapter.getCount(), 20),20);
	}
	
	/**
	 * 刷新列表
	 */
	final void showCaterings() {
		// The total is set before updateMode is called.
		listView.setTotalCount(totalCount);
		listView.updateMode();
		adapter.notifyDataSetChanged();
		// A count of 0 shows the no-catering message with no action; any rows remove the empty
		// view.
		if (adapter.getCount() <= 0) {
			showEmptyViewWithAction( getString(R.string.no_nearby_catering), null, null);
		} else {
			removeEmptyView();
		}
	}
	
	@Override
	public void loadPage(int pageIndex) {
		// Request 11 fetches the given page at 20 rows, and its reply is dispatched with handler
		// code 33.
		requestData(11, filterKeyword, pageIndex,20);
	}
	@Override
	public void onFilterSelected(String adid, String adname) {
		// An empty name keeps the title; an empty id clears the filter, and the list is then
		// requested again.
		if (!Util.isEmpty(adname)) {
			setTitle(adname);
		}
		
		if(!Utils.isNull(adid)){
			filterKeyword = adid;
		}else{
			filterKeyword = null;
		}
		// Always restarts at page 1 with 20 rows under request 33; picking id "5" sends ("5", 1,
		// 20).
		requestData(33, filterKeyword, 1, 20);
	}
	
	@Override
	public int getLoadedCount() {
		// The count comes from the adapter, not from items.
		return adapter.getCount();
	}
	
	@Override
	public void onRefresh() {
		// Refresh reloads from page 1, taking as many items as are shown now (20 if none), so the
		// list keeps its length.
		requestData(33, filterKeyword, 1, adapter.getCount() == 0 ? 20 : adapter.getCount());
	}
	
	@Override
	public Object onConnection(int requestCode, Object... params) throws VNullPointerException {
		Response res = null;
		// Any other id returns null.
		switch (requestCode) {
			case 11:
			case 33:
				// params must be (String keyword, Integer page, Integer size) in that order, as
				// every requestData call here passes them; another type throws ClassCastException.
				// A null keyword is passed on as null.
				res = (new CateringService())
				.getCateringlist((String)params[0],
						(Integer)params[1],
						(Integer)params[2]);
			break;
		}
		return res;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the intent has no such extra.
		storeId = getIntent().getIntExtra("storeId", 0);
		setContentView(R.layout.activity_nearby_list);
		initViews();
		// Runs after initViews, because it reads adapter.getCount().
		loadNextPage();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after super.onDestroy; any later use of items fails.
		items.clear();
		items = null;
	}
	
	@Override
	public void onException(int requestCode, BaseException e) {
		// Only defers to the base class; this override does not dismiss LoadingDialog itself.
		super.onException(requestCode, e);
	}
	@Override
	public void onProcessData(int requestCode, Object object) {
		switch (requestCode) {
		case 11:
			LoginActivity.dispatchResponse(this, handler, (Response) object,
					33, 23, R.string.get_share_info_failed);
			break;
		case 33:
			LoginActivity.dispatchResponse(this, handler, (Response) object,
					234, 23, R.string.get_share_info_failed);
			break;
		}
		// Runs after every reply, including ids that the switch does not handle.
		LoadingDialog.dismiss();
	}

}
