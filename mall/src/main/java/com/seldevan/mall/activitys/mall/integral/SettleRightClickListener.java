/*
 * Closes the points checkout screen when the title bar's right button is tapped; nothing is
 * submitted or saved first.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.view.View;

/** The checkout's title button: leaves the checkout. */
public class SettleRightClickListener implements View.OnClickListener {
	private final IntegralSettleAccountsActivity activity;

	public SettleRightClickListener(IntegralSettleAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
