/*
 * Confirm action for UUPayBindActivity's notice; it only closes the dialog, if there is one, and
 * leaves the entered card and the screen unchanged.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** The card can't be bound (not a member / not usable): the notice closes and the user may try another card. */
public class BindDialogCallback implements ConfirmDialog.ConfirmClickListener {
	private final UUPayBindActivity activity;

	public BindDialogCallback(UUPayBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
	}
}
