/*
 * Closes the pay-success screen when its button is tapped, uncovering whatever screen lies below
 * it on the back stack.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.view.View;

/** The success screen's button: back to the points mall. */
public class PaySuccessClickListener implements View.OnClickListener {
	private final IntegralPaySuccessActivity activity;

	public PaySuccessClickListener(IntegralPaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
