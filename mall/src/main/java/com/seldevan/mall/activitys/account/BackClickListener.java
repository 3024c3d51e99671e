/*
 * Finishes UUPayBindActivity when its title button is tapped, keeping nothing that was entered.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** UUPayBindActivity's title button: leaves the binding. */
public class BackClickListener implements View.OnClickListener {
	private final UUPayBindActivity activity;

	public BackClickListener(UUPayBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
