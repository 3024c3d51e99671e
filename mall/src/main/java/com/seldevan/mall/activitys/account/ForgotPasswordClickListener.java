/*
 * Opens VipLoginWebActivity with AppConfig.FORGET_PASSWORD_URL as its "url" extra. The card login
 * screen stays open beneath it.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.common.AppConfig;

/** "Forgot password" on the member-card login opens the password page in the card login web screen. */
public class ForgotPasswordClickListener implements View.OnClickListener {
	private final VipcardLoginActivity activity;

	public ForgotPasswordClickListener(VipcardLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, VipLoginWebActivity.class).putExtra("url", AppConfig.FORGET_PASSWORD_URL));
	}
}
