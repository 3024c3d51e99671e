package com.zalnovex.yhfreshmarket.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Times (ms since 1970) as texts, and countdowns. */
public class DateUtils {
    /** A duration as hours:minutes:seconds, hours counting whole days too (93784000 gives "26:03:04"). */
    public static String dateBetween(long time) {
        long h = time / 3600000, m = time % 3600000 / 60000, s = time % 60000 / 1000;
        return two(h) + ":" + two(m) + ":" + two(s);
    }

    /** How long ago: "刚刚", "5分钟前", "3小时前", "2天前", "4个月前", "1年前3月5日". */
    public static String fromToday(long timeStamp) {
        long s = (System.currentTimeMillis() - timeStamp) / 1000;
        if (s < 0) return "刚刚";
        if (s <= 3600) return s / 60 + "分钟前";
        if (s <= 86400) return s / 3600 + "小时前";
        if (s <= 86400L * 30) return s / 86400 + "天前";
        if (s <= 86400L * 360) return s / 86400 / 30 + "个月前";
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);
        return s / 86400 / 360 + "年前" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    public static String getDateFromDay(long time) { return transferLongToDate("yyyy.MM.dd", time); }

    public static String getDateFromUnixtime(long time) { return transferLongToDate("yyyy-MM-dd HH:mm", time); }

    /** "yyyy-MM-dd HH:mm:ss" to ms; -1 for null, 0 when unreadable. */
    public static long getStrToLong(String time) {
        if (time == null) return -1;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The time left of a timeout that started at createTime (negative once over). */
    public static long transferCountDown(long createTime, long timeout) { return transferCountDown(createTime, timeout, 0); }

    /** The same, with the server clock ahead of this one by serverOffset ms. */
    public static long transferCountDown(long createTime, long timeout, long serverOffset) {
        return timeout - (System.currentTimeMillis() + serverOffset - createTime);
    }

    public static String transferLongToDate(String pattern, long time) { return new SimpleDateFormat(pattern).format(new Date(time)); }

    /** A length of time in its largest whole unit: "2小时", "30分钟", "90秒". */
    public static String transferLongToTimetext(long ms) {
        if (ms >= 3600000 && ms % 3600000 == 0) return ms / 3600000 + "小时";
        if (ms >= 60000 && ms % 60000 == 0) return ms / 60000 + "分钟";
        return ms / 1000 + "秒";
    }

    private static String two(long n) { return n < 10 && n >= 0 ? "0" + n : String.valueOf(n); }
}
