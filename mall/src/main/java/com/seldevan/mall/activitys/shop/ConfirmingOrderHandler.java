/*
 * Routes ConfirmingOrderActivity's order answer. Code 10 passes obj to handleOrderCommit; any
 * other code only toasts obj when it is a String.
 */
package com.seldevan.mall.activitys.shop;

import android.os.Handler;
import android.os.Message;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** ConfirmingOrderActivity: 10 = the order was placed (OrderCommit: go to pay), 11 = refused (message in obj). */
public class ConfirmingOrderHandler extends Handler {
	private final ConfirmingOrderActivity activity;

	public ConfirmingOrderHandler(ConfirmingOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Answers that arrive while the screen is closing are dropped.
		if (activity.isFinishing()) return;
		if (msg.what == 10) activity.handleOrderCommit(msg.obj);
		else if (msg.obj instanceof String) ToastUtil.show(activity, (String) msg.obj);
	}
}
