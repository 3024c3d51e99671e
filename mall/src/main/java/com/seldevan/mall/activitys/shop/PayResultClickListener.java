/*
 * Leaves PayResultActivity for FrameworkActivity, passing 332 as the action extra, and closes the
 * result screen.
 */
package com.seldevan.mall.activitys.shop;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.FrameworkActivity;

/** "确定" on the pay result: back to the main screen's purse tab. */
public class PayResultClickListener implements View.OnClickListener {
	private final PayResultActivity activity;

	public PayResultClickListener(PayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FrameworkActivity.class);
		intent.putExtra("action", 332);
		activity.startActivity(intent);
		// Finished after starting the main screen, so pressing back there does not return to the
		// result.
		activity.finish();
	}
}
