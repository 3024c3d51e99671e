/*
 * Fills ShakeRuleActivity's rule text view from a LicensesContentInfo answer; any other answer
 * only toasts obj when it is a String.
 */
package com.seldevan.mall.activitys.shake;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.LicensesContentInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** ShakeRuleActivity's answer: 1 the rules text, 2 an error. */
public class RuleHandler extends Handler {
	private final ShakeRuleActivity a;

	public RuleHandler(ShakeRuleActivity activity) {
		a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// All three checks must pass. A code 1 answer with null data falls to the toast branch,
		// and since its obj is not a String, nothing is shown.
		if (msg.what == 1 && msg.obj instanceof LicensesContentInfo && ((LicensesContentInfo) msg.obj).data != null) {
			a.ruleContent.setText(((LicensesContentInfo) msg.obj).data.content);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(a, (String) msg.obj);
		}
	}
}
