/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, in the Chinese locale and
 * the device's default time zone.
 */
package com.zalnovex.yhglobal.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Formats a time in milliseconds with the given pattern. */
    public static String formatData(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
