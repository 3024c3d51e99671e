/*
 * Confirm action for a notice in UUPayAuthenticationActivity; it only dismisses the dialog,
 * tolerating null, and leaves the entered card and the screen as they are.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** The card can't be used: the notice is closed and the user may try another card. */
public class AuthDialogCallback implements ConfirmDialog.ConfirmClickListener {
	private final UUPayAuthenticationActivity activity;

	public AuthDialogCallback(UUPayAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
