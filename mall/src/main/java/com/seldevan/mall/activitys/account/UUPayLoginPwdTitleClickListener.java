/*
 * Closes UUPayLoginPwdActivity on a title-button click, with no result set and no login request
 * sent.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** UUPayLoginPwdActivity's title button: back to the binding without logging in. */
public class UUPayLoginPwdTitleClickListener implements View.OnClickListener {
	private final UUPayLoginPwdActivity activity;

	public UUPayLoginPwdTitleClickListener(UUPayLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
