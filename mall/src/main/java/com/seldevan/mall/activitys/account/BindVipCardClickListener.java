/*
 * Click listener for BindVipCardActivity that only forwards the tap to submit and passes no field
 * values itself.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** The bind button submits the card number and password. */
public class BindVipCardClickListener implements View.OnClickListener {
	private final BindVipCardActivity activity;

	public BindVipCardClickListener(BindVipCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
