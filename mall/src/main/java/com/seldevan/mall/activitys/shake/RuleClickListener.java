/*
 * Opens ShakeRuleActivity with request code 0, so its return reaches ShakeMainActivity's
 * onActivityResult under that code.
 */
package com.seldevan.mall.activitys.shake;

import android.content.Intent;
import android.view.View;

/** "Rules": opens the shake rules page. */
public class RuleClickListener implements View.OnClickListener {
	private final ShakeMainActivity a;

	public RuleClickListener(ShakeMainActivity activity) {
		a = activity;
	}

	public void onClick(View v) {
		a.startActivityForResult(new Intent(a, ShakeRuleActivity.class), 0);
	}
}
