/*
 * Bound to the main looper, so worker threads can post to it and the text views are only touched
 * on the UI thread.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** SettingsActivity's messages: 1 size measured (obj = bytes), 2 cleared, 3 measure again. */
public class CacheHandler extends Handler {
	private final SettingsActivity activity;

	public CacheHandler(SettingsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.cacheSize = (Double) msg.obj;
			// Converts bytes to megabytes with two decimals, e.g. 3145728 becomes 3.00M; Locale.US
			// keeps the decimal separator a dot.
			activity.cacheSizeText.setText(String.format(java.util.Locale.US, "%.2fM", activity.cacheSize / 1024 / 1024));
			break;
		case 2:
			// Marks cleaning as finished before showing the empty size.
			activity.isCleaning = false;
			activity.cacheSize = 0;
			activity.cacheSizeText.setText("0.00M");
			break;
		case 3:
			activity.startCacheSizeThread();
			break;
		default:
			break;
		}
	}
}
