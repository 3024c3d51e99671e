/*
 * Handles the settings button of the no-network dialog: it closes the dialog, posts message 10 to
 * the activity's handler, then opens the system wireless settings screen.
 */
package com.seldevan.mall;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** "Settings" of the no-network dialog: opens the system network settings and leaves the refresh page. */
public class NetworkSettingListener implements ConfirmDialog.CancelClickListener {
	private final LoadActivity activity;

	public NetworkSettingListener(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Message 10 is posted before the settings screen is launched, so the activity's state is
		// updated even if that launch fails.
		activity.messageHandler.sendEmptyMessage(10);
		// Starting the settings screen can throw ActivityNotFoundException on devices without one;
		// the exception is caught and printed so the tap cannot crash the app.
		try {
			activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
