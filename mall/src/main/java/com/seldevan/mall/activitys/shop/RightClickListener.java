/*
 * Sends a tap on ConfirmPayBillActivity's right title button to onPayClick.
 */
package com.seldevan.mall.activitys.shop;

import android.view.View;

/** The right button of the title bar pays, like the pay button. */
public class RightClickListener implements View.OnClickListener {
	private final ConfirmPayBillActivity activity;

	public RightClickListener(ConfirmPayBillActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onPayClick();
	}
}
