/*
 * Confirm handler for the purse's pay-password prompt: it dismisses the dialog first, then asks
 * PurseFragment to open the pay-password change screen.
 */
package com.seldevan.mall.fragments.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** "设置密码" in the purse's pay-password prompt opens the pay-password screen. */
public class PayPassDialogConfirmListener implements ConfirmDialog.ConfirmClickListener {
	private final PurseFragment fragment;

	public PayPassDialogConfirmListener(PurseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		fragment.openChangePayPass();
	}
}
