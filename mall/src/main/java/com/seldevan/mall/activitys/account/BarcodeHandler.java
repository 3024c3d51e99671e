/*
 * Driven once a second by BarcodeCountdownTask through the activity's refreshHandler.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.R;
import com.seldevan.mall.utils.DateUtil;

/** BarcodeResultActivity's countdown: the seconds left until the code's valid time (server clock); at 0 the code
 * has expired. */
public class BarcodeHandler extends Handler {
	private final BarcodeResultActivity activity;

	public BarcodeHandler(BarcodeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || activity.validTime == null) return;
		// Advances the stored server time by one tick instead of reading the device clock. For
		// example, a valid time 90 seconds after serverTimeMillis shows 89 on the first tick.
		activity.serverTimeMillis += 1000;
		long left;
		try {
			// A validTime that cannot be parsed counts as expired.
			left = Math.max(0, (DateUtil.getSecondsTime(activity.validTime) - activity.serverTimeMillis) / 1000);
		} catch (Exception e) {
			left = 0;
		}
		activity.validTimeView.setText(activity.getString(R.string.barcode_valid_time, activity.validTime));
		activity.countdownView.setText(left > 0 ? activity.getString(R.string.barcode_countdown, left)
				: activity.getString(R.string.barcode_expired));
		// At zero the timer is cancelled and cleared, so the ticks stop and the expired text
		// stays.
		if (left == 0 && activity.refreshTimer != null) {
			activity.refreshTimer.cancel();
			activity.refreshTimer = null;
		}
	}
}
