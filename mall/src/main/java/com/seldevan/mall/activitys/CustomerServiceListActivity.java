/*
 * Lists customer-service contacts for one seller. onCreate reads the "sellerId" and
 * "KEY_TITLE_BAR" extras, builds the list and issues task 11. onSearch stores a keyword and issues
 * task 33. Both tasks call CustomerService.getCustomerList with the current searchKeyword and
 * sellerId. onProcessData passes each Response to dispatchResponse with the handler: codes 33/23
 * for task 11 and 234/24 for task 33. Tapping a row with id ll_list_item dials the number stored
 * in its tag.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.authorize.CustomerListResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.CustomerService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.app.AndroidDevice;
import com.seldevan.mall.view.CouponSelector;
import com.seldevan.mall.view.SearchListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.tencent.utils.Util;

import java.util.ArrayList;

public class CustomerServiceListActivity extends BaseActivity implements View.OnClickListener,
		SearchListener {
	/**
	 * 
	 * 官方客服子列表
	 * 
	 */
	private ListView listView;

	CustomerServiceListAdapter listAdapter = null;

	/**
	 * 无数据显示
	 */
	View emptyView2 = null;

	private String pendingKeyword = null;

	CouponSelector holder = null;

	int pageIndex = 1;

	public boolean loadingFlag = false;

	public ArrayList<CustomerListResult.CustomerListData> dataList = new ArrayList<CustomerListResult.CustomerListData>();

	public String sellerId;

	private void initViews() {
		// titleText must already be set, which is why onCreate reads the extra before calling
		// initViews.
		setTitleBarRightText(titleText);
		setTitle(this.getString(R.string.custom_sub_title));

		this.emptyView2 = this.findViewById(R.id.custom_empty_view);
		setTitleBarRightListener(new CustomerServiceListTitleClickListener(this));

		listView = (ListView) this.findViewById(R.id.custom_listview);
		listAdapter = new CustomerServiceListAdapter(this);
		listView.setAdapter(listAdapter);
	}

	/**
	 * 标题栏分类
	 */
	private String titleText = null;

	private Handler handler = new CustomerServiceListHandler(this);

	private void loadList() {
		this.requestWithoutArgs(11);
	}

	/**
	 * When the adapter is empty, the common no-data text is shown. As soon as it has rows, the
	 * empty view is removed.
	 */
	final void updateEmptyView() {
		if (listAdapter.getCount() > 0) {
			removeEmptyView();
		} else {
			showEmptyViewWithAction(getString(R.string.common_no_data), null, null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null)
			return;
		switch (v.getId()) {
		case R.id.ll_list_item:
			// The row's tag is expected to be the phone number as a String.
			String tel = (String) v.getTag();
			AndroidDevice.startPhotoCall(CustomerServiceListActivity.this, tel);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sellerId = this.getIntent().getStringExtra("sellerId");
		this.titleText = this.getIntent().getStringExtra("KEY_TITLE_BAR");
		this.setContentView(R.layout.activity_custom_service_list);

		initViews();
		loadList();
	}

	public void clearList() {
		dataList.clear();
		if (!Utils.isNull(listAdapter)) {
			listAdapter.notifyDataSetChanged();
		}
	}

	private String searchKeyword;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.dataList.clear();
		// After destroy dataList is null, so it must not be touched again.
		this.dataList = null;
	}

	@Override
	public Object onConnection(int taskId, Object... args) throws VNullPointerException {
		switch (taskId) {
		case 11:
		case 33:
			// Both tasks use the same call. They differ only in which searchKeyword is current and
			// in how the response is dispatched.
			return new CustomerService().getCustomerList(searchKeyword, sellerId);
		default:
			break;
		}
		return null;
	}

	@Override
	public void onSearch(String keyword, String title) {
		loadingFlag = true;
		// A keyword that Utils.isNull rejects is reset to null, so the request is sent without
		// one.
		if (!Utils.isNull(keyword)) {
			searchKeyword = keyword;
		} else {
			searchKeyword = null;
		}
		if (!Util.isEmpty(title)) {
			this.setTitle(title);
		}
		// Paging restarts at the first page for every new search.
		pageIndex = 1;
		this.requestWithoutArgs(33);
	}

	@Override
	public void onException(int taskId, BaseException e) {
		// The loading dialog is closed before handling the error. A failed first load goes to the
		// base handler, while a failed search only shows a toast.
		LoadingDialog.dismissLoading();
		switch (taskId) {
		case 11:
			super.onException(taskId, e);
			break;
		case 33:
			ToastUtil.show(getApplicationContext(), e.toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onProcessData(int taskId, Object data) {
		switch (taskId) {
		case 11:
			dispatchResponse(this, handler, (Response) data, 33, 23, R.string.get_share_info_failed);
			break;
		case 33:
			dispatchResponse(this, handler, (Response) data, 234, 24, R.string.get_share_info_failed);
			break;
		default:
			break;
		}

		// The dialog is dismissed after dispatching for every task id, including ones that are not
		// handled.
		LoadingDialog.dismissLoading();

	}

}
