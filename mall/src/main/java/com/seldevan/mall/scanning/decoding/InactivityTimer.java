/*
 * Keeps a five-minute countdown on the main looper that is restarted by every onActivity call.
 * When it runs out, the context is finished if it is an Activity. shutdown cancels the pending
 * finish; until then, the queued Runnable keeps the context referenced.
 */
package com.seldevan.mall.scanning.decoding;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Closes the scan screen after five minutes without a scan. */
public class InactivityTimer {
	private static final long DELAY = 5 * 60 * 1000L;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public InactivityTimer(final Context context) {
		finish = new Runnable() {
			public void run() {
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		};
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps at most one pending finish. Each call thus moves the deadline to
		// five minutes from now.
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, DELAY);
	}

	public void shutdown() {
		handler.removeCallbacks(finish);
	}
}
