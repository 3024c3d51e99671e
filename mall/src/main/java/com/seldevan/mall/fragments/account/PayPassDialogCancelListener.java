/*
 * Cancel handler for the purse's pay-password prompt: it only dismisses the dialog and leaves the
 * purse screen as it was.
 */
package com.seldevan.mall.fragments.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Cancel in the purse's pay-password prompt. */
public class PayPassDialogCancelListener implements ConfirmDialog.CancelClickListener {
	private final PurseFragment fragment;

	public PayPassDialogCancelListener(PurseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
