/*
 * Closes the loading dialog, then, unless UserInfoRegisterActivity is finishing, toasts any
 * non-empty String payload; for codes 1 and 2 it also returns RESULT_OK and closes the screen.
 */
package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** UserInfoRegisterActivity: 1 and 2 the name and ID number are saved (closes with OK); 0 an error text. */
public class UserInfoRegisterHandler extends Handler {
	private final UserInfoRegisterActivity activity;

	public UserInfoRegisterHandler(UserInfoRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		// The toast comes before the code check, so a success message also shows before the screen
		// closes.
		if (msg.obj instanceof String && ((String) msg.obj).length() > 0) {
			ToastUtil.show(activity, (String) msg.obj);
		}
		if (msg.what == 1 || msg.what == 2) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
