/*
 * Sends the title bar's back button to ConfirmPayBillActivity.showLeaveConfirm instead of closing
 * the screen directly.
 */
package com.seldevan.mall.activitys.shop;

import android.view.View;

/** The back button of the title bar asks before leaving the payment. */
public class BackClickListener implements View.OnClickListener {
	private final ConfirmPayBillActivity activity;

	public BackClickListener(ConfirmPayBillActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showLeaveConfirm();
	}
}
