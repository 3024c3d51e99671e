/*
 * Applies ChangePhoneNumberActivity's request results on the handler's thread. The loading dialog
 * is always dismissed before the finishing check.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.VerCode;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** ChangePhoneNumberActivity: 0 the code was sent (its VerCode; the resend countdown starts), 3 the code
 * checks out (next step); 1 and 4 carry an error text. */
public class ChangePhoneNumberHandler extends Handler {
	private final ChangePhoneNumberActivity activity;

	public ChangePhoneNumberHandler(ChangePhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			// A missing or wrongly typed payload becomes an empty VerCode, so verCode is never
			// null after a send.
			activity.verCode = msg.obj instanceof VerCode ? (VerCode) msg.obj : new VerCode();
			// Sets 120 seconds, which startCountdown then counts down.
			activity.countdown = 60 * 2;
			activity.startCountdown();
			break;
		case 3:
			activity.onCodeVerified();
			break;
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
