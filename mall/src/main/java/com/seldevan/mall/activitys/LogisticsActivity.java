/*
 * Lists orders that carry shipping, and fetches tracking details for each shipment on demand
 * through a cache. Action 1 loads orders from currentPage, 2 loads more, and 3 fetches shipping
 * detail for one tracking number. Each reply passes through LogisticsActivity's helpers on
 * LoginActivity to handler. LogisticsAdapter asks getLogistics for a tracking number. On a cache
 * miss with load set, action 3 starts, and cacheLogistics later stores the reply and notifies the
 * callback that asked most recently.
 */
package com.seldevan.mall.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.home.adapter.LogisticsAdapter;
import com.seldevan.mall.manager.bean.LogisticsInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.order.OrderData;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.OrderService;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.LogisticsCallback;
import com.seldevan.mall.view.LogisticsDataProvider;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.listview.xlist.XListView;
import com.seldevan.mall.view.widget.listview.xlist.XListViewListener;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.HashMap;

/**
 * 我的物流界面
 */
public class LogisticsActivity extends BaseActivity implements View.OnClickListener, LogisticsDataProvider,
		XListViewListener {

	LogisticsAdapter adapter = null;
	XListView listView;
	/**
	 * Maps a tracking number to its detail. Nothing here removes entries, so onRefresh still
	 * serves tracking data fetched earlier.
	 */
	private HashMap<String, LogisticsInfo.LogisticsData> logisticsCache = new HashMap<String, LogisticsInfo.LogisticsData>();
	/**
	 * trackingNo and dataCallback hold only the latest loadLogistics call. A reply is filed under
	 * whichever number is stored here when cacheLogistics runs.
	 */
	private String trackingNo;
	private LogisticsCallback dataCallback = null;
	
	OrderData orderData = null;
	int currentPage = 0;
	
	private Handler handler = new LogisticsHandler(this);

	/**
	 * The reply is stored before the callback runs, so a callback that calls getLogistics again
	 * finds the data in the cache.
	 */
	void cacheLogistics(LogisticsInfo info) {
		logisticsCache.put(trackingNo, info.data);
		if (dataCallback != null) {
			dataCallback.onLogisticsLoaded(info.data);
		}
	}

	private void loadLogistics(String trackingNo, LogisticsCallback dataCallback) {
		this.trackingNo = trackingNo;
		this.dataCallback = dataCallback;

		// The tracking number becomes args[0] for action 3 in onConnection.
		requestData(3, trackingNo);
	}

	private void initViews() {
		setTitleBarBackground(R.string.my_logistics);
		hideTitleBar();
		listView = (XListView) this.findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		adapter = new LogisticsAdapter(this, this);
		listView.setAdapter(adapter);
	}

	private void loadOrderLogistics() {
		requestWithoutArgs(1);
	}
	
	/**
	 * Stops both list animations and rebinds orderData. The empty view appears when the adapter
	 * reports zero rows.
	 */
	final void showLogistics() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.getCurrentTime());
		adapter.setOrderData(orderData);
		adapter.notifyDataSetChanged();
		if (adapter.getCount() > 0) {
			removeEmptyView();
		} else {
			showEmptyViewWithAction(getString(R.string.no_logistics_info), null, null);
		}
	}

	@Override
	public LogisticsInfo.LogisticsData getLogistics(LogisticsCallback dataCallback, String trackingNo, boolean load) {
		// Returns null on a miss. With load set, the data arrives later through the callback.
		// Calling again before the reply arrives starts another request.
		LogisticsInfo.LogisticsData data = logisticsCache.get(trackingNo);
		if (data == null && load) {
			loadLogistics(trackingNo, dataCallback);
		}
		return data;
	}

	@Override
	public void onRefresh() {
		// Empties the loaded orders in place and invalidates the adapter before the first page is
		// requested again from page 0.
		if (orderData != null) {
			orderData.data.clear();
			adapter.notifyDataSetInvalidated();
		}
		currentPage = 0;
		requestWithoutArgs(1);
	}

	@Override
	public void onLoadMore() {
		requestWithoutArgs(2);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public Object onConnection(int actionCode, Object... args) throws VNullPointerException {
		Response response = null;
		switch (actionCode) {
			case 1:
				// Actions 1 and 2 both ask for 20 orders starting at currentPage.
				response = new OrderService().getOrdersAll(4, currentPage, 20);
				break;
			case 2:
				response = new OrderService().getOrdersAll(4, currentPage, 20);
				break;
			case 3: {
				// Action 3 returns its result directly instead of going through response.
				return new OrderService().getShippingDetailInfo((String) args[0]);
			}
		}
		return response;
	}

	@Override
	public void onProcessData(int actionCode, Object data) {
		// The loading dialog is closed before every reply is dispatched, whatever the action.
		LoadingDialog.dismiss();
		switch (actionCode) {
			case 1:
				LoginActivity.processResponseWithFlag(this, handler, (Response) data, 1, 0, R.string.load_failed_retry_later, false);
				break;
			case 2:
				// Action 2 uses the plain helper with codes 4 and 3. Actions 1 and 3 use the
				// flagged variant with false.
				LoginActivity.processResponse(this, handler, (Response) data, 4, 3, R.string.load_failed_retry_later);
				break;
			case 3: {
				LoginActivity.processResponseWithFlag(this, handler, (Response) data, 2, 3, R.string.load_failed_retry_later, false);
			} break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		initViews();
		loadOrderLogistics();
	}

	@Override
	public void onException(int actionCode, BaseException exception) {
		switch (actionCode) {
			case 1: {
				super.onException(actionCode, exception);
			} break;
			case 2:
			case 3: {
				LoadingDialog.dismiss();
				ToastUtil.show(this, Utils.isNull(exception.toString()) ? getString(R.string.no_data_hint) : exception.toString());
			} break;
		}
	}

}
