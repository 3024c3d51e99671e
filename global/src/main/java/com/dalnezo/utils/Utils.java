/*
 * Returns the telephony device ID, substituting an empty string when the platform reports none.
 */
package com.dalnezo.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utils {
	/**
	 * 获取设备ID
	 * @param context
	 * @return
	 */
	public static final String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null) {
			imei = "";
		}
		return imei;
	}
}
