/*
 * Takes LoginActivity's results on the main thread by message code. Every message first closes the
 * loading dialog, even when the screen is finishing, and nothing more happens once LoginActivity
 * is finishing. The resend countdown is driven from two codes: 10 sets it up and starts it, and 21
 * calls startCountdown again for each later second.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.user.User;
import com.seldevan.mall.manager.db.DBUserManager;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** LoginActivity's results: 10 SMS code sent (the resend countdown starts), 12 logged in (the member is
 * saved, then the member info is fetched, with the reply's new-member flag), 15 invite code accepted, 21 a countdown second; 11/13/16 errors. */
public class SearchHandler extends Handler {
	private final LoginActivity activity;

	public SearchHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 10:
			ToastUtil.show(activity, "验证码已发送");
			activity.countingDown = true;
			// Both fields are set before startCountdown is called.
			activity.countdown = 61;
			activity.startCountdown();
			break;
		case 12:
			if (msg.obj instanceof User) {
				User user = (User) msg.obj;
				// The stored search keywords are reset to an empty list on each login, before the
				// user is saved.
				PreferencesUtils.putString(activity, "history_key_words", "{'keywords':[]}");
				DBUserManager.saveUser(activity, user);
				UserInfoManager.getInstance(activity).setUserData(user);
				// The User is saved to the database and to UserInfoManager, and the phone is added
				// to history, before the member info is fetched.
				activity.addPhoneToHistory();
				activity.fetchUserInfo(user.isNewUser());
			}
			break;
		case 15:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			// The screen closes whether or not the payload was text.
			activity.finish();
			break;
		case 21:
			activity.startCountdown();
			break;
		default:
			// Codes 11, 13 and 16, and any unknown code, only toast a String payload.
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
