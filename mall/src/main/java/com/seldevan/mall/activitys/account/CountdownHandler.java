/*
 * Serves AccountAppealActivity's countdown ticks and request results.
 */
package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** AccountAppealActivity: 22 a countdown second, 10 the appeal is filed (closes with OK), 11 an error. */
public class CountdownHandler extends Handler {
	private final AccountAppealActivity activity;

	public CountdownHandler(AccountAppealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		// Countdown ticks return before LoadingDialog.dismiss, so a running request's dialog stays
		// open.
		if (msg.what == 22) {
			activity.tickCountdown();
			return;
		}
		LoadingDialog.dismiss();
		if (msg.what == 10) {
			ToastUtil.show(activity, "申诉已提交，我们会尽快处理");
			// RESULT_OK is what LoginActivity's onActivityResult waits for before closing itself.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
