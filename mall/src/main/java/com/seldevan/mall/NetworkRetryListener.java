/*
 * Handles the retry button of the no-network dialog: after closing it, it checks connectivity
 * again and either restarts the start-data requests or posts message 10 to the activity's handler.
 */
package com.seldevan.mall;

import android.app.Dialog;

import com.seldevan.mall.utils.app.SystemUtils;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** "Retry" of the no-network dialog: starts again when the network is back, else shows the refresh page. */
public class NetworkRetryListener implements ConfirmDialog.ConfirmClickListener {
	private final LoadActivity activity;

	public NetworkRetryListener(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (SystemUtils.isNetworkAvailable(activity)) {
			activity.requestStartData();
		} else {
			// Message 10 is the same one the settings button sends; the activity's handler decides
			// what it shows.
			activity.messageHandler.sendEmptyMessage(10);
		}
	}
}
