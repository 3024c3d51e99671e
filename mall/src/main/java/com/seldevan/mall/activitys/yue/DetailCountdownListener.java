/*
 * When YDetailActivity's countdown finishes, the detail is requested again with request id 1, so
 * the screen shows the changed state.
 */
package com.seldevan.mall.activitys.yue;

import com.seldevan.mall.view.CountdownListener;

/** The gathering countdown ended: the order detail reloads (its state has changed). */
public class DetailCountdownListener implements CountdownListener {
	private final YDetailActivity activity;

	public DetailCountdownListener(YDetailActivity activity) {
		this.activity = activity;
	}

	public void onFinish() {
		activity.requestWithoutArgs(1);
	}
}
