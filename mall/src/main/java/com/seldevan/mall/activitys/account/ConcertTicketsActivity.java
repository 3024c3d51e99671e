/*
 * Lists the user's concert tickets in a paged list, loading 20 on start. Paging and loading go
 * through requestData, onConnection runs UserService.getConcertticketList, and onProcessData
 * dispatches the Response to ConcertTicketsHandler with per-action message codes. updateListState
 * matches the list's total and the empty notice to ticketListData and the adapter.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.os.Handler;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.ConcertticketListData;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.view.PageListListener;
import com.seldevan.mall.view.PageListView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/**
 * 演唱券列表
 * 
 */
public class ConcertTicketsActivity extends BaseActivity implements PageListListener {

	private PageListView listView;
	/**
	 * Null until a reply has been handled, and updateListState then reports a total of zero.
	 */
	ConcertticketListData ticketListData;
	ConcertTicketAdapter ticketAdapter;
	private UserService userService = new UserService();
	private Handler handler = new ConcertTicketsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_concert_tickets);
		initViews();
		requestData(3, 1, 20);
	}

	private void initViews() {
		hideTitleBar();
		setTitleBarBackground(R.string.concert_tickets);
		ticketAdapter = new ConcertTicketAdapter(this);
		listView = (PageListView) findViewById(R.id.activity_adapter_listview_listview);
		listView.setPageListListener(this);
		listView.setAdapter(ticketAdapter);
		// Called right after attaching, so the list draws with the adapter's current, empty
		// contents.
		ticketAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new ConcertTicketsItemClickListener(this));
	}

	final void updateListState() {
		removeEmptyView();
		if (ticketListData == null) {
			listView.setTotalCount(0);
			listView.updateMode();
		} else {
			listView.setTotalCount(ticketListData.total);
			listView.updateMode();
			// An empty adapter gets the retry view with the no-tickets text rather than a plain
			// empty view.
			if (ticketAdapter.getCount() == 0) {
				this.showErrorRetry(getText(R.string.no_concert_tickets).toString());
			}
		}
	}

	@Override
	public void loadPage(int position) {
		requestData(1, position, 20);
	}

	@Override
	public void loadMore() {
		// Refetches page 1 with a size equal to the rows already loaded. For example, 20 rows give
		// requestData(3, 1, 20). With nothing loaded the size sent is 0, because there is no
		// fallback here.
		requestData(3, 1, ticketAdapter.getCount());
	}

	@Override
	public int getLoadedCount() {
		return ticketAdapter.getCount();
	}

	@Override
	public Object onConnection(int actionId, Object... params) throws VNullPointerException {
		switch (actionId) {
			case 1:
			case 3:
				// params[0] is the page and params[1] the size; actions 1 and 3 make the same call
				// and differ only in how the reply is dispatched.
				return userService.getConcertticketList((Integer) params[0], (Integer) params[1]);
			default:
				break;
		}
		return null;
	}

	@Override
	public void onProcessData(int actionId, Object result) {
		LoadingDialog.dismiss();
		switch (actionId) {
			case 1:
				// A page load uses message codes 3 and 2, and a reload uses 4 and 2. Both share
				// the failure code.
				LoginActivity.dispatchResponse(this,handler, (Response) result, 3, 2, R.string.get_share_info_failed);
				break;
			case 3:
				LoginActivity.dispatchResponse(this,handler, (Response) result, 4, 2, R.string.get_share_info_failed);
				break;
			default:
				break;
		}
	}
}
