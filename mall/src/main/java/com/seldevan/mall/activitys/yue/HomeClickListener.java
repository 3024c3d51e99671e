/*
 * Home button handler that returns from YDetailActivity to YMainActivity.
 */
package com.seldevan.mall.activitys.yue;

import android.view.View;
import android.content.Intent;

/** Home goes back to the appointment main screen. */
public class HomeClickListener implements View.OnClickListener {
	private final YDetailActivity activity;

	public HomeClickListener(YDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// CLEAR_TOP reuses a YMainActivity already in the task and closes the screens above it;
		// finish also closes this one.
		activity.startActivity(new Intent(activity, YMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}
}
