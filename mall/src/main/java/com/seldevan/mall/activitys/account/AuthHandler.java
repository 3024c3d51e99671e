/*
 * Brings the card check from UUPayAuthenticationActivity's request back onto the handler's thread.
 * The loading dialog is always dismissed, and nothing more happens once the activity is finishing.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.uupay.UUPayResult;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** UUPayAuthenticationActivity's result: 10 the card's check result, 11 an error. */
public class AuthHandler extends Handler {
	private final UUPayAuthenticationActivity activity;

	public AuthHandler(UUPayAuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 10 && msg.obj instanceof UUPayResult) {
			activity.showAuthResult(((UUPayResult) msg.obj).data);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
