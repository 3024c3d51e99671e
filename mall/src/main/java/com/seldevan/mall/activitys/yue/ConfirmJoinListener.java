/*
 * Confirm handler of AppointmentActivity's join prompt: it dismisses the dialog, skipping a null
 * one, and starts the activity's request with id 1, which sends the appointment.
 */
package com.seldevan.mall.activitys.yue;

import android.app.Dialog;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Join anyway: sends the appointment. */
public class ConfirmJoinListener implements ConfirmDialog.ConfirmClickListener {
	private final AppointmentActivity activity;

	public ConfirmJoinListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	public void onClickListener(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
		activity.requestWithoutArgs(1);
	}
}
