/*
 * Dismisses the set-pay-password prompt and opens the pay-password screen.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Set-pay-password prompt: opens the pay-password screen. */
public class SetPayPwdConfirmListener implements ConfirmDialog.ConfirmClickListener {
	private final OrderPayActivity activity;

	public SetPayPwdConfirmListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			// The dialog is closed before the next screen opens.
			dialog.dismiss();
		}
		activity.openChangePayPwd();
	}
}
