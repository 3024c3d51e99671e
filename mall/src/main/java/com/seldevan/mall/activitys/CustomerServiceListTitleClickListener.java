/*
 * Closes the list screen on tap; finishing returns to the screen below it on the back stack.
 */
package com.seldevan.mall.activitys;

import android.view.View;

/** The title bar's right text names the group: tapping it goes back to the groups. */
public class CustomerServiceListTitleClickListener implements View.OnClickListener {
	private final CustomerServiceListActivity activity;

	public CustomerServiceListTitleClickListener(CustomerServiceListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
