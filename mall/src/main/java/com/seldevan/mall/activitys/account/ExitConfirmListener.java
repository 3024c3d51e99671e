/*
 * The confirm action of WXLoginActivity's leave dialog.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Leaving the login confirmed. */
public class ExitConfirmListener implements ConfirmDialog.ConfirmClickListener {
	private final WXLoginActivity activity;

	public ExitConfirmListener(WXLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// RESULT_CANCELED is what the caller receives when the user leaves without logging in.
		activity.setResult(android.app.Activity.RESULT_CANCELED);
		activity.finish();
	}
}
