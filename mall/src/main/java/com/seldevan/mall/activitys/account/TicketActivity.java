/*
 * Lists receipt tickets in an XListView with pull refresh and load disabled. onCreate requests
 * TICKET_PRIZE right away, and onConnection maps each request code to a UserService call.
 * onProcessData hands the response to LoginActivity.handleLoginResponse with a pair of message
 * codes posted to the TicketHandler. showTickets binds the lazily created TicketAdapter and swaps
 * in an empty view when it has no rows.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.TicketDataInfo;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.listview.xlist.XListView;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class TicketActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket);
		initViews();
		requestWithoutArgs(0);
	}

	private XListView listView = null;
	private UserService userService = new UserService();
	private TicketAdapter ticketAdapter;

	private void initViews() {
		hideTitleBar();
		setTitleBarBackground(R.string.shopping_receipt);

		listView = (XListView) findViewById(R.id.list_view);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

	}

	TicketDataInfo ticketData = null;
	private TicketDataInfo.TicketDataItem selectedItem = null;
	private Handler handler = new TicketHandler(this);

	/**
	 * Creates the adapter only once and rebinds it on each call. An empty adapter shows the
	 * free_to_look empty view; otherwise any empty view is removed.
	 */
	final void showTickets() {
		if (ticketAdapter == null)
			ticketAdapter = new TicketAdapter(this);
		if (ticketAdapter.getCount() == 0)
			showEmptyViewWithAction(getString(R.string.free_to_look),
					null, null);
		else
			removeEmptyView();
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(ticketAdapter);
		ticketAdapter.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {
		// A click on ticket_extract remembers the item stored in the view's tag. Clicks with a
		// null view or any other id are ignored.
		if (v != null) {
			switch (v.getId()) {
			case R.id.ticket_extract:
				selectedItem = (TicketDataInfo.TicketDataItem) v.getTag();
				break;
			default:
				break;
			}
		}
	}

	private static interface TicketRequest {
		static final int TICKET_PRIZE = 0;
		static final int RECEIVE_AWARD = 1;
	}

	@Override
	public void onException(int requestCode, BaseException exception) {
		LoadingDialog.dismiss();
		// A failed TICKET_PRIZE load uses the base class handling, while any other request only
		// shows the exception text as a toast. The loading dialog is dismissed either way.
		switch (requestCode) {
		case TicketRequest.TICKET_PRIZE:
			super.onException(requestCode, exception);
			break;
		default:
			ToastUtil.show(this, exception.toString());
			break;
		}
	}

	@Override
	public Object onConnection(int code, Object... args)
			throws VNullPointerException {
		Response result = null;
		switch (code) {
		case TicketRequest.TICKET_PRIZE:
			result = userService.getTicketPrize();
			break;
		case TicketRequest.RECEIVE_AWARD:
			// args[0] must be a String here.
			result = userService.receiveAward((String) args[0]);
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onProcessData(int reqId, Object data) {
		LoadingDialog.dismiss();
		switch (reqId) {
		case TicketRequest.TICKET_PRIZE:
			LoginActivity.handleLoginResponse(this, handler, (Response) data,
					1,
					2,
					R.string.success_get_ticket_error, false);
			break;
		case TicketRequest.RECEIVE_AWARD:
			LoginActivity.handleLoginResponse(this, handler, (Response) data,
					3,
					4,
					R.string.success_get_ticket_error, false);
			break;
		}

	}
}
