/*
 * Runs on the Timer's own thread, so it only posts an empty message 0 to refreshHandler, which
 * updates the views on its own thread.
 */
package com.seldevan.mall.activitys.account;

import java.util.TimerTask;

/** Ticks BarcodeResultActivity's countdown once a second (on its handler). */
public class BarcodeCountdownTask extends TimerTask {
	private final BarcodeResultActivity activity;

	public BarcodeCountdownTask(BarcodeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.sendEmptyMessage(0);
	}
}
