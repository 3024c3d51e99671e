/*
 * Forwards the submit button's tap to the activity's submitOrder; the listener keeps no state of
 * its own.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.view.View;

/** The checkout's submit button: checks the receiver and exchanges the gift. */
public class SettleBackClickListener implements View.OnClickListener {
	private final IntegralSettleAccountsActivity activity;

	public SettleBackClickListener(IntegralSettleAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitOrder();
	}
}
