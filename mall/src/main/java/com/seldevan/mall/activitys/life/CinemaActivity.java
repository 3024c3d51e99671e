/*
 * Loads a paged cinema list through CinemaService into a PageListView. Page loads, filter changes
 * and refreshes all call requestData with an id, the keyword, a page index and a size.
 * onConnection makes the same service call for ids 11 and 33, and onProcessData passes the
 * Response and the handler to LoginActivity.dispatchResponse, with code 33 for id 11 and code 234
 * for id 33. showCinemas pushes totalCount and the adapter's data to the list, or shows the
 * no-cinema message when it is empty.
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
import com.seldevan.mall.manager.service.CinemaService;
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
 * Paged cinema list with 20 items per page; it works like the catering list.
 */
public class CinemaActivity extends BaseActivity implements SearchListener,PageListListener{

	private PageListView listView;
	private String filterKeyword;
	CinemaAdapter adapter = null;
	View emptyView5 = null;
	CouponSelector pageHelper = null;
	/**
	 * Stays 0 until it is set; showCinemas hands it to the list.
	 */
	int totalCount = 0;
	public ArrayList<CinemaData> items = new ArrayList<CinemaData>();
	/**
	 * Gets this activity; dispatchResponse receives it with code 33 or 234 and code 23.
	 */
	private Handler handler = new CinemaResponseHandler(this);
	
	private void initViews(){
		setTitleBarBackground(R.string.cinema_news);
		setTitle(getString(R.string.all_areas));
		emptyView5 = findViewById(R.id.not_null_layout);
		setTitleBarRightListener(new CinemaTitleBarRightListener(this));
		adapter = new CinemaAdapter(this);
		listView = (PageListView) findViewById(R.id.pageListView);
		// Lets the list call back into this activity for pages and for its loaded count.
		listView.setPageListListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CinemaItemClickListener(this));
	}
	
	private void loadNextPage(){	
		// Request 33 loads the next page. Its reply goes to handler code 234, while page loads
		// (11) reply with 33.
		requestData(33, filterKeyword, PageCalculator.calculatePageCount(adapter.getCount(), 20),20);
	}
	
	/**
	 * 刷新列表
	 */
	final void showCinemas() {
		// The total must be set before updateMode so the list has it.
		listView.setTotalCount(totalCount);
		listView.updateMode();
		adapter.notifyDataSetChanged();
		// With no rows the empty message shows with no action; otherwise the empty view is
		// removed.
		if (adapter.getCount() <= 0) {
			showEmptyViewWithAction( getString(R.string.no_nearby_cinema), null, null);
		} else {
			removeEmptyView();
		}
	}
	
	@Override
	public void loadPage(int pageIndex) {
		// Request 11 asks for one page of 20 at pageIndex, and its reply uses handler code 33.
		requestData(11, filterKeyword, pageIndex,20);
	}
	@Override
	public void onFilterSelected(String adid, String adname) {
		// An empty name keeps the current title.
		if (!Util.isEmpty(adname)) {
			setTitle(adname);
		}
		
		// An empty id clears the filter; "7" sends ("7", 1, 20) under request 33.
		if(!Utils.isNull(adid)){
			filterKeyword = adid;
		}else{
			filterKeyword = null;
		}
		requestData(33, filterKeyword, 1, 20);
	}
	
	@Override
	public int getLoadedCount() {
		// Read from the adapter rather than from items.
		return adapter.getCount();
	}
	
	@Override
	public void onRefresh() {
		// Refresh reloads from page 1, taking as many items as are shown (20 if none).
		requestData(33, filterKeyword, 1, adapter.getCount() == 0 ? 20 : adapter.getCount());
	}
	
	@Override
	public Object onConnection(int requestCode, Object... params) throws VNullPointerException {
		Response res = null;
		switch (requestCode) {
			// Requests 11 and 33 make the same call and differ only in how onProcessData
			// dispatches them.
			case 11:
				// The casts need (String, Integer, Integer); a null page or size fails when it is
				// unboxed.
				res = (new CinemaService())
				.getCinemalist((String)params[0],
						(Integer)params[1],
						(Integer)params[2]);
			break;
			case 33:
				res = (new CinemaService())
				.getCinemalist((String)params[0],
						(Integer)params[1],
						(Integer)params[2]);
			break;
		}
		// null for any id other than 11 or 33.
		return res;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_list);
		// Views must exist first, since loadNextPage reads the adapter count.
		initViews();
		loadNextPage();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, items is null, so later access fails.
		items.clear();
		items = null;
	}
	
	@Override
	public void onException(int requestCode, BaseException e) {
		// Only defers to the base class and does not dismiss LoadingDialog here.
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
		// Dismissed after every reply, whatever the id.
		LoadingDialog.dismiss();
	}

}
