/*
 * The confirm action of the clear-cache dialog.
 */
package com.seldevan.mall.activitys.account;

import android.app.Dialog;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Confirmed: closes the dialog and starts the clear task. */
public class ConfirmClearListener implements ConfirmDialog.ConfirmClickListener {
	private final SettingsActivity activity;

	public ConfirmClearListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		dialog.dismiss();
		// Set before clearCache, so ClearCacheClickListener ignores further taps while the clear
		// runs.
		activity.isCleaning = true;
		activity.clearCache();
	}
}
