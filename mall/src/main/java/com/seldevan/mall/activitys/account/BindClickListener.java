/*
 * Forwards the bind tap to UUPayBindActivity.validateInput and keeps no state of its own.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** UUPayBindActivity's bind button: checks the phone and card, then verifies them. */
public class BindClickListener implements View.OnClickListener {
	private final UUPayBindActivity activity;

	public BindClickListener(UUPayBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.validateInput();
	}
}
