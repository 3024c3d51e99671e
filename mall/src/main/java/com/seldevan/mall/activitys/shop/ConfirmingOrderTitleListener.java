/*
 * Finishes ConfirmingOrderActivity when the title bar's back button is tapped, with no
 * confirmation step.
 */
package com.seldevan.mall.activitys.shop;

import android.view.View;

/** The back button of the title bar closes the screen. */
public class ConfirmingOrderTitleListener implements View.OnClickListener {
	private final ConfirmingOrderActivity activity;

	public ConfirmingOrderTitleListener(ConfirmingOrderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
