/*
 * Menu screen for the user's orders: each of four rows opens its own order-list activity through
 * openPage. No requests are made, so the request callbacks return null and do nothing.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.yue.YOrderActivity;

/**
 * 我的订单。
 *
 */
public class OrderMenuListActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	public Object onConnection(int taskTag, Object... params) {
		return null;
	}

	@Override
	public void onProcessData(int taskTag, Object response) {
	}

	/**
	 * Starts cls with an explicit intent from the current activity and no extras.
	 */
	private <T> void openPage(Class<T> cls) {
		Intent intent = new Intent();
		intent.setClass(getCurrentActivity(), cls);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_menu_list);
		initViews();
	}

	private void initViews() {
		hideTitleBar();
		setTitleBarBackground(R.string.my_orders);
		findViewById(R.id.layout_menu_store_order).setOnClickListener(this);
		findViewById(R.id.layout_menu_gift_order).setOnClickListener(this);
		findViewById(R.id.layout_menu_life_service_order)
				.setOnClickListener(this);

		findViewById(R.id.layout_menu_yue_order).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Views whose id is not one of the four rows are ignored.
		if (view == null) {
			return;
		}
		switch (view.getId()) {
			case R.id.layout_menu_store_order:
				openPage(StoreOrderActivity.class);
				break;
			case R.id.layout_menu_gift_order:
				openPage(GiftOrderActivity.class);
				break;
			case R.id.layout_menu_life_service_order:
				openPage(LifeServiceOrderActivity.class);
				break;
			case R.id.layout_menu_yue_order:
				openPage(YOrderActivity.class);
				break;
		}
	}
}
