/*
 * Cancel button of the leave-payment confirm dialog: it only dismisses the dialog, so the pay
 * screen stays open and nothing is reset.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Stays on the pay screen. */
public class LeavePayCancelListener implements ConfirmDialog.CancelClickListener {
	private final OrderPayActivity activity;

	public LeavePayCancelListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
