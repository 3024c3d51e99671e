/*
 * Forwards the title bar's back tap to SuccessPayActivity.exitPage, where all leaving behaviour
 * lives.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** The title bar's back: leaves the pay success page. */
public class ExitCallback implements View.OnClickListener {
	private final SuccessPayActivity activity;

	public ExitCallback(SuccessPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitPage();
	}
}
