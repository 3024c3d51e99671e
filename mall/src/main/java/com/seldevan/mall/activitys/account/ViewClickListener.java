/*
 * Opens the logistics screen for the order shown in OrderDetailActivity, naming the target class
 * by string and passing orderId as an extra. A tap before the order has loaded does nothing.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.View;


/** The logistics block tapped: the order's logistics. */
public class ViewClickListener implements View.OnClickListener {
	private final OrderDetailActivity activity;

	public ViewClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderData != null) {
			Intent intent = new Intent().setClassName(activity, "com.seldevan.mall.activitys.LogisticsActivity");
			intent.putExtra("orderId", activity.orderData.orderId);
			activity.startActivity(intent);
		}
	}
}
