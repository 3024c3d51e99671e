/*
 * Guards the clear-cache row with SettingsActivity.isCleaning, which ConfirmClearListener sets, so
 * a second tap during a clear shows no dialog.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

/** The clear-cache row: asks for confirmation unless a clear is running. */
public class ClearCacheClickListener implements View.OnClickListener {
	private final SettingsActivity activity;

	public ClearCacheClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isCleaning) {
			activity.confirmClearCache();
		}
	}
}
