/*
 * Runs on a Timer thread and reads the end time from the activity's countdownText. It posts the
 * time left to the UI thread as whole days plus zero-padded hours, minutes and seconds, and stops
 * itself at zero or on bad input.
 */
package com.seldevan.mall.activitys.mall.product;

import java.util.TimerTask;

/** The promotion countdown: each second the days, hours, minutes and seconds left until the end. */
public class CountdownTask extends TimerTask {
	private final ProductDetailActivity activity;

	public CountdownTask(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long end;
		try {
			// countdownText holds the end time in seconds. A null or unparsable value throws,
			// which cancels the task.
			end = Long.parseLong(activity.countdownText) * 1000L;
		} catch (Exception e) {
			cancel();
			return;
		}
		// An end time in the past is clamped to 0. Example: 90061 seconds left shows 1 day, 01,
		// 01, 01.
		final long left = Math.max(0, end - System.currentTimeMillis()) / 1000;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.dayText.setText(String.valueOf(left / 86400));
				activity.hourText.setText(String.format("%02d", left % 86400 / 3600));
				activity.minuteText.setText(String.format("%02d", left % 3600 / 60));
				activity.secondText.setText(String.format("%02d", left % 60));
			}
		});
		// Cancelled after the zero display is posted, so the last tick shows 0, 00, 00, 00.
		if (left == 0) {
			cancel();
		}
	}
}
