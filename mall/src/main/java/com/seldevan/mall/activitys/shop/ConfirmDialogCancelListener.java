/*
 * Handles the cancel button of ConfirmPayBillActivity's leave dialog: it closes the dialog, sets
 * result 81 and finishes the screen.
 */
package com.seldevan.mall.activitys.shop;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** "Leave" on the leave question: back to the order (result 81 keeps it open), unpaid. */
public class ConfirmDialogCancelListener implements ConfirmDialog.CancelClickListener {
	private final ConfirmPayBillActivity activity;

	public ConfirmDialogCancelListener(ConfirmPayBillActivity activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
		// Set before finish so that the calling screen receives 81 in its onActivityResult.
		activity.setResult(81);
		activity.finish();
	}
}
