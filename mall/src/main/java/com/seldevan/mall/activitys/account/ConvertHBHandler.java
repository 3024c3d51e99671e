/*
 * Handles ConvertHBActivity's exchange reply after closing the loading dialog, unless the screen
 * is finishing.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.ConvertHBData;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** ConvertHBActivity's result: 10 the exchange's status, 11 an error. */
public class ConvertHBHandler extends Handler {
	private final ConvertHBActivity activity;

	public ConvertHBHandler(ConvertHBActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		// Only code 10 with a non-null data body counts as a result. Any other message with a
		// String payload becomes a toast, and a 10 without data shows nothing.
		if (msg.what == 10 && msg.obj instanceof ConvertHBData && ((ConvertHBData) msg.obj).data != null) {
			activity.handleConvertInfo(((ConvertHBData) msg.obj).data);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
