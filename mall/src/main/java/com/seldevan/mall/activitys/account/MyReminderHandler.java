/*
 * Applies MyReminderActivity's request results. A new message summary is stored and shown, a
 * mark-read result triggers a reload of that summary, and other codes toast their error text.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.HomeMessageInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** MyReminderActivity's results: 1 the message kinds with counts, 3 a kind marked read (reload); 0/2 errors. */
public class MyReminderHandler extends Handler {
	private final MyReminderActivity activity;

	public MyReminderHandler(MyReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the finishing check, so the dialog closes in every case.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			// A wrong obj stores null, and showMessageInfo still runs with it.
			activity.messageInfo = msg.obj instanceof HomeMessageInfo ? (HomeMessageInfo) msg.obj : null;
			activity.showMessageInfo();
			break;
		case 3:
			// Requests code 1 again, so its reply comes back here as case 1 with the updated
			// counts.
			activity.requestWithoutArgs(1);
			break;
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
