/*
 * Confirm button of the web page's login dialog. Unlike cancel, it does not finish the
 * WebActivity, which stays below the login screen and receives the outcome in onActivityResult
 * under request code 1001.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;
import android.content.Intent;

import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** The page needs a login: opens the login screen (result 1001 back to the page). */
public class LoginDialogConfirmListener implements ConfirmDialog.ConfirmClickListener {
	private final WebActivity activity;

	public LoginDialogConfirmListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1001);
	}
}
