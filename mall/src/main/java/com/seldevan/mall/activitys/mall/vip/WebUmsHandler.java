/*
 * Handles the page address answer for WebUmsActivity. Code 234 with a non-null obj loads obj's
 * string form. Any other message only toasts obj when it is a String.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** WebUmsActivity's page address: 234 = the server's page address (loaded), 23 = failed. */
public class WebUmsHandler extends Handler {
	private final WebUmsActivity activity;

	public WebUmsHandler(WebUmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, even when the screen is finishing, so the loading dialog is
		// never left open.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 234 && msg.obj != null) {
			activity.loadUrl(msg.obj.toString());
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
