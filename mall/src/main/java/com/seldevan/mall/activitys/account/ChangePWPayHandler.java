/*
 * Applies ChangePWPayActivity's background results on the handler's thread. The loading dialog is
 * always closed first, so it goes away even when the screen is already finishing.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.login.LoginManager;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** ChangePWPayActivity's results: 2 the pay password is saved (the member info is fetched again, the
 * screen closes in getUserInfoSucceed/Fail), 1 an error, 21 a countdown second. */
public class ChangePWPayHandler extends Handler {
	private final ChangePWPayActivity activity;

	public ChangePWPayHandler(ChangePWPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		// A finishing screen gets no toast and no follow-up request.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 2:
			UserInfoManager.getInstance(activity).setPayPassSuccess();
			LoginManager manager = LoginManager.getInstance(activity);
			// The activity is made the listener before getUserInfo starts, so the refreshed member
			// info reaches it.
			manager.setmResultListener(activity);
			manager.getUserInfo();
			break;
		case 21:
			activity.startCountdown();
			break;
		default:
			// A message without a text payload shows nothing.
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
