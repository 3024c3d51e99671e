/*
 * The cancel action of WXLoginActivity's leave dialog. It only dismisses the dialog, so the login
 * screen stays as it was.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Stays on the login. */
public class ExitCancelListener implements ConfirmDialog.CancelClickListener {
	private final WXLoginActivity activity;

	public ExitCancelListener(WXLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
	}
}
