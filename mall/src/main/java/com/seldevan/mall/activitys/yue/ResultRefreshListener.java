/*
 * Title bar button handler of AppointmentResultActivity; a tap calls shareResult to invite more
 * friends.
 */
package com.seldevan.mall.activitys.yue;

import android.view.View;

/** The right button of the title bar invites more friends (share). */
public class ResultRefreshListener implements View.OnClickListener {
	private final AppointmentResultActivity activity;

	public ResultRefreshListener(AppointmentResultActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareResult();
	}
}
