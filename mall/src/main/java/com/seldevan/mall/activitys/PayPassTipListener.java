/*
 * Dismisses the pay-password notice dialog when it is confirmed.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** The pay-password notice was read. */
public class PayPassTipListener implements ConfirmDialog.ConfirmClickListener {
	private final OrderPayActivity activity;

	public PayPassTipListener(OrderPayActivity activity) {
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
