/*
 * Main-thread handler that closes the loading dialog for every reply. Code 1 hands the groups to
 * the activity; any other code toasts a string payload and then calls showGroups with null.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** CustomerServiceActivity: 1 the groups; 0 an error (its text, then the empty view). */
public class CustomerServiceHandler extends Handler {
	private final CustomerServiceActivity activity;

	public CustomerServiceHandler(CustomerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed before the finishing check, so it is closed even when the
		// activity is closing.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 1) {
			activity.showGroups(msg.obj);
			return;
		}
		if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
		activity.showGroups(null);
	}
}
