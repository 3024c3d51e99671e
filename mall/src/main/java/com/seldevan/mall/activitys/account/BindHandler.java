/*
 * Returns the card verification to UUPayBindActivity on the handler's thread. The loading dialog
 * always closes first, and a finishing activity is left alone. A UUPayResult under code 10 goes to
 * handleVerifyResult, and any String payload is shown as a toast.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.uupay.UUPayResult;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** UUPayBindActivity's verification: 10 the card's flags (UUPayResult), 11 an error. */
public class BindHandler extends Handler {
	private final UUPayBindActivity activity;

	public BindHandler(UUPayBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) return;
		if (msg.what == 10 && msg.obj instanceof UUPayResult) activity.handleVerifyResult(((UUPayResult) msg.obj).data);
		else if (msg.obj instanceof String) ToastUtil.show(activity, (String) msg.obj);
	}
}
