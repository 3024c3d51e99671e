/*
 * Click listener that opens StoreOrderActivity and finishes the payment success screen, so going
 * back does not return to it.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.View;

/** "View the order": the member's store orders. */
public class OrderClickListener implements View.OnClickListener {
	private final SuccessPayActivity activity;

	public OrderClickListener(SuccessPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, StoreOrderActivity.class));
		activity.finish();
	}
}
