/*
 * Starts the payment by checking the member's pay-password state first.
 */
package com.seldevan.mall.activitys;

import android.view.View;

import com.seldevan.mall.utils.PayPassGetStatus;

/** "付款": asks the pay-password state first; the screen pays in getSucceed/getFail. */
public class PayButtonClickListener implements View.OnClickListener {
	private final OrderPayActivity activity;

	public PayButtonClickListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayPassGetStatus status = PayPassGetStatus.getInstance(activity);
		// The screen is registered as the listener before the request starts, so the answer
		// reaches this screen.
		status.setmCheckListener(activity);
		status.getStatus();
	}
}
