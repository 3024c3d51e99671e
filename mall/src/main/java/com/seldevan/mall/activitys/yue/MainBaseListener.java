/*
 * Title bar button handler of YMainActivity; a tap opens YAboutActivity through the activity's
 * openActivity helper.
 */
package com.seldevan.mall.activitys.yue;

import android.view.View;

/** The right button of the title bar opens the rules (YAboutActivity). */
public class MainBaseListener implements View.OnClickListener {
	private final YMainActivity activity;

	public MainBaseListener(YMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openActivity(YAboutActivity.class);
	}
}
