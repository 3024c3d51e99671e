/*
 * Reads VipcardLoginActivity's two text fields and, depending on its step, shows a toast or sends
 * one request with that step's code. The same two fields change meaning with the step: card
 * number, then SMS code, then password and its repeat, or account and password.
 */
package com.seldevan.mall.activitys.account;

import android.view.View;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The member-card login's submit, by step: 1 checks the card (100), 2 logs in with the SMS code (120),
 * 3 sets the password twice and registers (130), 4 logs in with card and password (140). */
public class SubmitClickListener implements View.OnClickListener {
	private final VipcardLoginActivity activity;

	public SubmitClickListener(VipcardLoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String first = activity.phoneEdit.getText().toString().trim();
		String second = activity.codeEdit.getText().toString().trim();
		// The session from the card check reply, or empty when there is none yet.
		String session = activity.verifyResult == null || activity.verifyResult.data == null ? "" : activity.verifyResult.data.sessionId;
		switch (activity.step) {
		case 1:
			if (first.isEmpty()) {
				ToastUtil.show(activity, "请输入会员卡号");
				return;
			}
			// The card number is remembered on the activity before the check is sent.
			activity.lastPhone = first;
			activity.requestData(100, first);
			break;
		case 2:
			if (second.isEmpty()) {
				ToastUtil.show(activity, "请输入验证码");
				return;
			}
			activity.requestData(120, session, second, "", activity.verifyResult.data.mobile);
			break;
		case 3:
			// Example: "abc12" fails as too short even when both fields match; "abc123" and
			// "abc124" fail as different.
			if (first.length() < 6 || !first.equals(second)) {
				ToastUtil.show(activity, first.length() < 6 ? "密码至少6位" : "两次输入的密码不一致");
				return;
			}
			activity.requestData(130, session, first);
			break;
		// Every step other than 1 to 3 uses the card-and-password login.
		default:
			if (first.isEmpty() || second.isEmpty()) {
				ToastUtil.show(activity, "请输入账号和密码");
				return;
			}
			activity.requestData(140, first, second);
			break;
		}
	}
}
