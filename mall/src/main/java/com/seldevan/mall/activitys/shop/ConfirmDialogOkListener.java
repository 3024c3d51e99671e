/*
 * Handles the confirm button of ConfirmPayBillActivity's leave dialog: the dialog closes and the
 * payment screen stays open.
 */
package com.seldevan.mall.activitys.shop;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** "Stay" on the leave question: only the dialog closes. */
public class ConfirmDialogOkListener implements ConfirmDialog.ConfirmClickListener {
	private final ConfirmPayBillActivity activity;

	public ConfirmDialogOkListener(ConfirmPayBillActivity activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		// No result is set and nothing is finished.
		if (dialog != null) dialog.dismiss();
	}
}
