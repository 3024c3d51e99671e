/*
 * Shows the rule's HTML on the rule screen, or shows the error text.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.manager.bean.ActivityRuleInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** RuleActivity's rule: 1 the rule's html (ActivityRuleInfo), 2 an error text. */
public class RuleActivityHandler extends Handler {
	private final RuleActivity activity;

	public RuleActivityHandler(RuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		// A rule answer without data falls through to the String check, which fails for it, so it
		// is ignored.
		if (msg.what == 1 && msg.obj instanceof ActivityRuleInfo && ((ActivityRuleInfo) msg.obj).data != null)
			activity.loadRuleHtml(((ActivityRuleInfo) msg.obj).data.detail);
		else if (msg.obj instanceof String) ToastUtil.show(activity, (String) msg.obj);
	}
}
