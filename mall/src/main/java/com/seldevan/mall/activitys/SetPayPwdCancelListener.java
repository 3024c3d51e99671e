/*
 * Dismisses the set-pay-password prompt when the user declines.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Set-pay-password prompt declined. */
public class SetPayPwdCancelListener implements ConfirmDialog.CancelClickListener {
	private final OrderPayActivity activity;

	public SetPayPwdCancelListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		// Guarded because the dialog may be passed as null.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
