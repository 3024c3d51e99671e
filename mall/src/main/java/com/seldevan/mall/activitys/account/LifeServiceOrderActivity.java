/*
 * Lists life-service orders in a LifeServiceOrderListView and ties its counts to the shared
 * LifeServiceOrderCountManager. initViews adds the view, registers the listener and applies any
 * cached counts. onResume refreshes the counts and onDestroy unregisters the listener.
 * openOrderDetail starts the detail screen with request code 100, and an OK result reloads the
 * list.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.LifeServiceOrderCountListener;
import com.seldevan.mall.common.LifeServiceOrderCountManager;
import com.seldevan.mall.manager.bean.LifeServiceOrderCountInfo.LifeServiceOrderCountData;
import com.seldevan.mall.view.LifeServiceOrderListView;

public class LifeServiceOrderActivity extends BaseActivity {
	LifeServiceOrderListView orderView = null;
	private FrameLayout container = null;

	@Override
	public void onProcessData(int requestCode, Object data) {
	}

	@Override
	public Object onConnection(int type, Object... args) {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_frame);
		initViews();
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		LifeServiceOrderCountManager.getInstance(this).refreshCount(true);
	}
	private void initViews() {
		hideTitleBar();
		setTitleBarBackground(R.string.life_service_orders);
		container = (FrameLayout) findViewById(R.id.content_frame);
		orderView = new LifeServiceOrderListView(this, R.layout.view_order_list);
		container.addView(orderView);
		orderView.bindActivity(this);
		LifeServiceOrderCountManager.getInstance(this).addListener(listener);
		LifeServiceOrderCountData countData = LifeServiceOrderCountManager.getInstance(this).getCountData();
		if(countData != null) {
			orderView.setOrderCount(countData);
		}
	}

	/**
	 * 刷新订单列表
	 */
	public void refresh() {
		// orderView is null until initViews has run, so calls made before onCreate finishes are
		// ignored.
		if (orderView != null) {
			orderView.refresh();
		}
	}

	/**
	 * 显示订单详情界面
	 * @param orderNo
	 */
	public void openOrderDetail(String orderNo) {
		Intent intent = new Intent();
		intent.setClass(this, LifeServiceOrderDetailActivity.class);
		// LifeServiceOrderDetailActivity reads this order number from the "orderId" extra.
		intent.putExtra("orderId", orderNo);
		startActivityForResult(intent, 100);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only an OK result for request 100 reloads the list. Cancelled returns and other request
		// codes leave it unchanged.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 100:
					orderView.reload();
					break;
			}
		}
	}
	/**
	 * Initialized with the field, before onCreate, so initViews registers this instance and
	 * onDestroy removes the same one.
	 */
	private LifeServiceOrderCountListener listener = new LifeServiceOrderActivityCountListener(this);
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		LifeServiceOrderCountManager.getInstance(this).removeListener(listener);
	}
}
