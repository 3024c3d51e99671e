/*
 * Confirm action of a LoginActivity dialog. The dialog closes first, then AccountAppealActivity
 * starts for a result under request code 911.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;
import android.content.Intent;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** The phone is no longer usable: opens the account appeal (result 911 closes the login). */
public class AppealDialogListener implements ConfirmDialog.ConfirmClickListener {
	private final LoginActivity activity;

	public AppealDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		// A null dialog is skipped.
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.startActivityForResult(new Intent(activity, AccountAppealActivity.class), 911);
	}
}
