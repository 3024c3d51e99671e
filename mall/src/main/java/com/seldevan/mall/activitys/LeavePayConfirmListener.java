/*
 * Confirm button of the leave-payment dialog. The dialog is dismissed before the pay activity
 * finishes, so no open dialog is left on a finishing window.
 */
package com.seldevan.mall.activitys;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Leaving the pay screen confirmed. */
public class LeavePayConfirmListener implements ConfirmDialog.ConfirmClickListener {
	private final OrderPayActivity activity;

	public LeavePayConfirmListener(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.finish();
	}
}
