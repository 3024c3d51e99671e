/*
 * Routes the pay screen's back tap to a leave confirmation instead of closing directly.
 */
package com.seldevan.mall.activitys;

import android.view.View;

/** The pay screen's back button asks before leaving. */
public class PayBackClickListener implements View.OnClickListener {
	/**
	 * The pay screen that shows the confirmation.
	 */
	private final OrderPayActivity activity;

	public PayBackClickListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLeaveConfirm();
	}
}
