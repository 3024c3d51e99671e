/*
 * Cancel handler of AppointmentActivity's join prompt; it only dismisses the dialog, allowing for
 * null, and sends no request, so nothing about the appointment changes.
 */
package com.seldevan.mall.activitys.yue;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Do not join: only the dialog closes. */
public class CancelJoinListener implements ConfirmDialog.CancelClickListener {
	private final AppointmentActivity activity;

	public CancelJoinListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
	}
}
