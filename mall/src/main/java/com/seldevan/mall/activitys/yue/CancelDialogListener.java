/*
 * Confirm handler of the cancel prompt on AppointmentResultActivity: after closing the dialog,
 * skipping a null one, it starts the activity's request with id 1.
 */
package com.seldevan.mall.activitys.yue;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Yes, cancel the appointment (the contract call). */
public class CancelDialogListener implements ConfirmDialog.ConfirmClickListener {
	private final AppointmentResultActivity activity;

	public CancelDialogListener(AppointmentResultActivity activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
		activity.requestWithoutArgs(1);
	}
}
