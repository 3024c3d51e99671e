/*
 * Sends the user from the payment success screen back to FrameworkActivity with action 331, then
 * closes this screen.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.View;

import com.seldevan.mall.FrameworkActivity;

/** "Continue shopping": back to the main screen's mall tab (action 331). */
public class ContinueClickListener implements View.OnClickListener {
	private final SuccessPayActivity activity;

	public ContinueClickListener(SuccessPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FrameworkActivity.class).putExtra("action", 331)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
