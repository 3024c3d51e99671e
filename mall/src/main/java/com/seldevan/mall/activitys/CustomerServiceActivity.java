/*
 * Loads the official customer service groups and lists them. onCreate sets up the list and its
 * click listener, then asks for task typeGroups. onConnection fetches the groups from
 * CustomerService, and onProcessData passes the Response to dispatchResponse along with handler.
 * showGroups fills or refreshes the adapter, or shows the empty view when there is no data.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.authorize.CustomerResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.CustomerService;
import com.seldevan.mall.utils.Utils;

/**
 * 
 * 官方客服
 * 
 */
public class CustomerServiceActivity extends BaseActivity {
	/**
	 * 群组
	 */
	private final int typeNone = 0;

	/**
	 * Used as the task id for the group request and as the success code given to dispatchResponse,
	 * so both switch cases depend on it.
	 */
	private final int typeGroups = 1;

	private ListView listView;

	/**
	 * Null until the first non-empty result reaches showGroups.
	 */
	CustomerGroupAdapter groupAdapter;

	private void initViews() {
		this.setTitleBarBackground(R.string.official_customer_service);
		this.hideTitleBar();

		this.listView = (ListView) this.findViewById(R.id.custom_listview);
		// The listener gets this activity so item clicks can reach its state.
		listView.setOnItemClickListener(new CustomerGroupClickListener(this));
	}

	private void loadGroups() {
		this.requestWithoutArgs(typeGroups);
	}

	/**
	 * Null, missing or empty data shows the empty view. The adapter is created once and then
	 * refilled on later calls.
	 */
	public void showGroups(Object data) {
		// Data that is not a CustomerResult makes this cast throw ClassCastException.
		CustomerResult result = (CustomerResult) data;
		if (Utils.isNull(result) || Utils.isNull(result.data) || result.data.isEmpty()) {
			this.showEmptyViewWithAction(getString(R.string.common_no_data), null, null);
			return;
		}
		if (Utils.isNull(groupAdapter)) {
			groupAdapter = new CustomerGroupAdapter(this, result.data);
			listView.setAdapter(groupAdapter);
		} else {
			groupAdapter.setData(result.data);
		}
		groupAdapter.notifyDataSetChanged();
		this.removeEmptyView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_custom_services);

		initViews();
		loadGroups();
	}

	/**
	 * Created at field init, tied to this activity, and passed to dispatchResponse for every group
	 * response.
	 */
	private Handler handler = new CustomerServiceHandler(this);

	@Override
	public Object onConnection(int taskId, Object... args) throws VNullPointerException {
		switch (taskId) {
		case typeGroups:
			// Each request builds a new CustomerService.
			return new CustomerService().getCustomerGroups();
		default:
			break;
		}
		return null;
	}

	@Override
	public void onException(int taskId, BaseException e) {
		// Only delegates, so errors get the base handling.
		super.onException(taskId, e);
	}

	@Override
	public void onProcessData(int taskId, Object data) {
		switch (taskId) {
		case typeGroups:
			// Response handling is handed to the base dispatcher with this handler; the success
			// and fallback codes are typeGroups and typeNone.
			this.dispatchResponse(CustomerServiceActivity.this, handler, (Response) data,
					typeGroups, typeNone, R.string.load_failed_retry_later);
			break;
		default:
			break;
		}
	}
}
