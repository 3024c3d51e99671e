/*
 * Shows store order counts in an OrderCountView hosted in a FrameLayout and keeps them in step
 * with the shared OrderCountManager. initViews registers a listener with that singleton and shows
 * any cached counts at once, and onDestroy removes the listener. Opening an order detail uses
 * request code 100, and a successful return reloads the view and forces a count refresh.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.OrderCountListener;
import com.seldevan.mall.common.OrderCountManager;
import com.seldevan.mall.manager.bean.OrderCountInfo.OrderCountData;
import com.seldevan.mall.view.OrderCountView;

public class StoreOrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		initViews();
	}

	OrderCountView orderView = null;
	private FrameLayout container = null;
	private OrderCountListener orderCountListener = new OrderCountCallback(this);

	private void initViews() {

		hideTitleBar();
		setTitleBarBackground(R.string.store_orders);
		container = (FrameLayout) findViewById(R.id.contaner);
		orderView = new OrderCountView(this, R.layout.order_new);
		container.addView(orderView);

		orderView.attach(this);
		// Marks the counts stale before registering the listener. The cached data read next is
		// drawn only when non-null; otherwise the view stays as created.
		OrderCountManager.getInstance(this).setNeedRefresh(true);
		OrderCountManager.getInstance(this).addListener(orderCountListener);
		OrderCountData data = OrderCountManager.getInstance(this).getOrderCount();
		if (data != null) {
			orderView.setOrderCount(data);
		}
	}

	public void openOrderDetail(String orderID) {
		Intent intent = new Intent();
		intent.setClass(this, OrderDetailActivity.class);
		intent.putExtra("orderId", orderID);
		startActivityForResult(intent, 100);
	}

	public void refreshOrderView() {
		if (orderView != null) {
			orderView.refresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 100 does anything, so a cancelled detail screen leaves
		// the counts untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				orderView.reloadData();
				OrderCountManager.getInstance(this).refreshCount(true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the listener that initViews added so the singleton manager does not keep
		// this activity alive.
		OrderCountManager.getInstance(this).removeListener(orderCountListener);
	}

	@Override
	public Object onConnection(int code, Object... args) {
		return null;
	}

	@Override
	public void onProcessData(int reqId, Object data) {

	}
}
