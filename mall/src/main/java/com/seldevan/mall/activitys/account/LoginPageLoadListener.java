/*
 * Click listener that hands every click on its view to the WX login activity's confirmExit(),
 * which decides whether to leave.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** The login's back button asks before leaving. */
public class LoginPageLoadListener implements View.OnClickListener {
	private final WXLoginActivity activity;

	public LoginPageLoadListener(WXLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmExit();
	}
}
