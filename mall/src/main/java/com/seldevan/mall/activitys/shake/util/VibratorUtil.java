/*
 * Vibrates the device once for the given number of milliseconds through the system vibrator
 * service.
 */
package com.seldevan.mall.activitys.shake.util;

import android.content.Context;
import android.os.Vibrator;

/** One vibration of the given length. */
public class VibratorUtil {
	public static void vibrate(Context context, long millis) {
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Does nothing when the service is not available.
		if (v != null) {
			v.vibrate(millis);
		}
	}
}
