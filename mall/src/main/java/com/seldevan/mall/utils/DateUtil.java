package com.seldevan.mall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts the screens show and the server sends ("yyyy-MM-dd HH:mm:ss"). */
public class DateUtil {
    public static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** The current time as "MM-dd HH:mm" (the "last refreshed" text). */
    public static String getTime() { return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()); }

    public static String getCurrentTime() { return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date()); }

    public static String getCurTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern == null ? FULL : pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Milliseconds of a server time text (full form, or just the date); 0 when it can't be read. */
    public static long getSecondsTime(String text) {
        if (Utils.isEmpty(text)) return 0;
        String t = text.trim();
        if (t.matches("\\d{11,}")) return Long.parseLong(t);
        for (String p : new String[] {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss"}) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(t).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    public static String FloatToString(float f) { return Utils.FloatToString(f); }
}
