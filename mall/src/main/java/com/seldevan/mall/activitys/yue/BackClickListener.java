/*
 * Back button handler for YDetailActivity; a tap finishes the activity and returns to the previous
 * screen.
 */
package com.seldevan.mall.activitys.yue;

import android.view.View;

/** Back closes the detail. */
public class BackClickListener implements View.OnClickListener {
	private final YDetailActivity activity;

	public BackClickListener(YDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
