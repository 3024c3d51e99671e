/*
 * Cancel action of SettingsActivity's clear-cache dialog; the activity passed in is not kept, and
 * only the dialog it is given is dismissed.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Not confirmed: the dialog closes, the cache stays. */
public class CancelClearListener implements ConfirmDialog.CancelClickListener {
	public CancelClearListener(SettingsActivity activity) {
	}

	@Override
	public void onClickListener(Dialog dialog) {
		dialog.dismiss();
	}
}
