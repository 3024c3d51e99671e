/*
 * Date and time helpers that turn millisecond timestamps, Dates and durations into display
 * strings, mostly Chinese-labelled, and parse one fixed pattern back to milliseconds. Each
 * formatter builds its own SimpleDateFormat or Calendar per call, so those calls share no state.
 * The exception is the public static calendar, which the getYear through getSecond accessors read.
 * The relative-time methods count seconds from or to the current clock and split them with fixed
 * 30-day months and 360-day years. dateBetween and its overloads render elapsed hours, minutes and
 * seconds through formatDate and, for the HTML style, setHtmlText.
 */
package com.zalnovex.yhglobal.utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间工具类
 */
public class DateUtils {
    private static final String TAG = DateUtils.class.getSimpleName();
    /**
     * Captured once when the class loads, and nothing in this class updates it afterwards. getYear
     * and the other field accessors therefore report that moment, not the time of the call, unless
     * other code changes this public field.
     */
    public static Calendar calendar = Calendar.getInstance();

    /**
     * 获取 当前年月日
     *
     * @return 2012-12-30
     */
    public static String getDate() {
        Calendar c = Calendar.getInstance();
        // Month is zero-based in Calendar, hence the +1, and no part is zero-padded, so January 5
        // gives e.g. "2012-1-5".
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Formats the current time with the caller's pattern; an invalid
     * pattern throws IllegalArgumentException.
     */
    public static String getDate(String pattern) {
        SimpleDateFormat simple = new SimpleDateFormat(pattern);
        return simple.format(new Date());
    }

    /**
     * 获取 当前年月日 时分
     *
     * @return 2012-12-30 12:45
     */
    public static String getDateAndMinute() {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simple.format(new Date());
    }


    /**
     * 获取 根据时间戳  年月日 时分 的完整描述
     *
     * @return 2012-12-30 12:45
     */
    public static String getDateFromUnixtime(long uniTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(uniTime);
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simple.format(c.getTime());
    }

    /**
     * 获取 根据时间戳  年月日 时分秒 的完整描述
     *
     * @return 2012-12-30 12:45:59
     */
    public static String getDateFromUnixtimeFull(long uniTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(uniTime);
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simple.format(c.getTime());
    }

    /**
     * 获取 根据时间戳  月 日  小时 分钟
     *
     * @return 12月30日 12:45
     */
    public static String getDateFromUnixtimeFullChinese(long uniTime) {
        //08月17日 15:15
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(uniTime);
        SimpleDateFormat simple = new SimpleDateFormat("MM月dd日 HH:mm");
        return simple.format(c.getTime());
    }

    /**
     * 获取 时间的完整描述
     *
     * @return 2012-12-30 12:45:59
     */
    public static String getDateFromtime(long uniTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(uniTime);
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simple.format(c.getTime());
    }

    public static String getDateFromtime(long uniTime, String formatString) {
        String dateText = "";
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(uniTime);
            SimpleDateFormat simple = new SimpleDateFormat(formatString);
            // A bad pattern is caught and printed, leaving the empty string as the result.
            dateText = simple.format(c.getTime()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateText;
    }

    public static String getDateFromtimeFormat(long uniTime) {
        //2016/4/28 00:32
        DecimalFormat df = new DecimalFormat("#00");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(uniTime);
        // The month is padded to two digits here and then parsed back to an int to add one, so the
        // padding is lost in the output. For example, April is field 3, which becomes "03", then
        // 3, then 4, and prints as "4".
        String month = df.format(c.get(Calendar.MONTH));
        int monthInt = Integer.parseInt(month);
        monthInt++;
        String p = df.format(c.get(Calendar.MINUTE));
        // Calendar.HOUR_OF_DAY is the 24-hour field, so 15:32 prints as "15:32".
        return String.format("%s/%s/%s %s:%s", df.format(c.get(Calendar.YEAR)), monthInt, df.format(c.get(Calendar.DAY_OF_MONTH)), df.format(c.get(Calendar.HOUR_OF_DAY)), p);
    }

    public static String getHHMM(long times) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(times);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(c.getTime());
    }

    /**
     * 转换字符串
     *
     * @param millSec 毫秒数
     */
    public static String transferLongToTimetext(Long millSec) {
        String dateText = "";
        // Whole hours win only when the value divides exactly into hours, then whole minutes;
        // anything else falls back to truncated seconds. For example, 7200000 gives "2小时", while
        // 90000 is not a whole number of minutes and gives "90秒".
        if (millSec / 1000 / 60 / 60 > 0 && millSec % ((long) 60 * 60 * 1000) == 0) {
            //小时
            dateText = millSec / 1000 / 60 / 60 + "小时";
        } else if (millSec / 1000 / 60 > 0 && millSec % (60 * 1000) == 0) {
            //分钟
            dateText = millSec / 1000 / 60 + "分钟";
        } else {
            //秒
            dateText = millSec / 1000 + "秒";
        }
        return dateText;
    }

    /**
     * 倒计时
     *
     * @param createTime 创建时间
     * @param endTime    结束时间
     */
    public static long transferCountDown(Long createTime, Long endTime) {
        // endTime is treated as a duration, not an instant: the result is that duration minus the
        // time elapsed since createTime. For example, endTime 60000 with createTime 15000 ms ago
        // gives 45000, and the result goes negative once the duration has passed.
        return endTime - (new Date().getTime() - createTime);
    }

    /**
     * 获取时间的完整描述
     *
     * @return 2012-12-30 12:45:59
     */
    public static String getFullDate() {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simple.format(new Date());
    }

    /**
     * 转换时间
     */
    public static String transferLongToDate(String dateFormatStr, Long millSec) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
        return dateFormat.format(new Date(millSec));
    }

    /**
     * 获取GMT格式的时间
     */
    public static String transferLongToGMTDate(String dateFormatStr, Long millSec) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
        // Only this variant pins the zone to GMT; the other formatters use the device default
        // zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(millSec));
    }

    /**
     * 离现在时间的描述
     */
    public static String fromToday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long d = date.getTime() / 1000;

        long n = new Date().getTime() / 1000;
        // s is the number of elapsed seconds; a future date makes it negative, and that case lands
        // in the first branch.
        long s = n - d;

        String expired = "";
        if (s <= (60 * 60)) {
            expired = (s / 60) + "分钟前";
        } else if (s <= (60 * 60 * 24)) {
            // For example, s = 5400 gives "1小时30分钟前".
            expired = (s / 60 / 60) + "小时" + (s % 3600 / 60) + "分钟前";
        } else if (s <= (60 * 60 * 24 * 2)) {
            // From here on, the hour and minute are the date's own clock time, read from the
            // calendar, not a remainder of s.
            expired = "昨天" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        } else if (s <= (60 * 60 * 24 * 3)) {
            expired = "前天" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        } else if (s <= (60 * 60 * 24 * 30)) {
            expired = (s / 60 / 60 / 24) + "天前" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        } else if (s <= (60 * 60 * 24 * 30 * 12)) {
            // Months are counted as 30 days and the day part is the remainder, so s = 40 days
            // gives "1个月10天前" followed by the clock time.
            expired = (s / 60 / 60 / 24 / 30) + "个月" + (s / 60 / 60 / 24 % 30) + "天前" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        } else {
            expired = (s / 60 / 60 / 24 / 30 / 12) + "年前" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }

        return expired;
    }

    /**
     * 离最终时间的描述
     */
    public static String fromDeadline(Date date) {
        long d = date.getTime() / 1000;

        long n = new Date().getTime() / 1000;
        // s counts the seconds remaining until the date, so it is the reverse of fromToday.
        long s = d - n;
        String expired = "";
        if (s <= (60 * 60)) {
            expired = "只剩下" + (s / 60) + "分钟";
        } else if (s <= (60 * 60 * 24)) {
            expired = "只剩下" + (s / 60 / 60) + "小时" + (s % 3600 / 60) + "分钟";
        } else {
            // For example, s = 90000 gives 1 day, 1 hour and 0 minutes, which prints as
            // "只剩下1天1小时0分钟".
            expired = "只剩下" + (s / 60 / 60 / 24) + "天" + (s % (60 * 60 * 24) / (60 * 60)) + "小时" + ((s % (60 * 60 * 24)) % (60 * 60) / 60) + "分钟";
        }

        return expired;
    }

    /**
     * 转换到今天
     */
    public static String toToday(Date date) {
        long d = date.getTime() / 1000;

        long n = new Date().getTime() / 1000;
        long s = n - d;//秒数

        String expired = "";
        if (s <= (60 * 60)) {
            //一小时内
            expired = (s / 60) + "分钟";
        } else if (s <= (60 * 60 * 24)) {
            //一天内
            expired = (s / 60 / 60) + "小时" + (s % 3600 / 60) + "分钟";
        } else if (s <= (60 * 60 * 24 * 2)) {
            //昨天
            expired = "昨天" + ((s - (60 * 60 * 24)) / 60 / 60) + "点" + (((s - (60 * 60 * 24)) % 3600) / 60) + "分";
        } else if (s <= (60 * 60 * 24 * 3)) {
            //前天
            expired = "前天" + ((s - (60 * 60 * 24 * 2)) / 60 / 60) + "点" + (((s - (60 * 60 * 24 * 2)) % 3600) / 60) + "分";
        } else if (s <= (60 * 60 * 24 * 30)) {
            //一月内
            expired = (s / 60 / 60 / 24) + "天前" + ((s % (60 * 60 * 24)) / 60 / 60) + "点" + (((s % (60 * 60 * 24)) % (60 * 60)) / 60) + "分";
        } else if (s <= (60 * 60 * 24 * 30 * 12)) {
            //一年内
            expired = (s / 60 / 60 / 24 / 30) + "个月" + ((s % (60 * 60 * 24 * 30)) / 60 / 60 / 24) + "天" + (((s % (60 * 60 * 24 * 30)) % (60 * 60 * 24)) / 60 / 60) + "点" + ((((s % (60 * 60 * 24 * 30)) % (60 * 60 * 24)) % 3600) / 60) + "分前";
        } else {
            // Years count as 360 days, with the months and days taken from the remainder.
            expired = (s / 60 / 60 / 24 / 30 / 12) + "年前" + ((s % (60 * 60 * 24 * 30 * 12)) / 60 / 60 / 24 / 30) + "月" + ((s % (60 * 60 * 24 * 30 * 12) % (60 * 60 * 24 * 30)) / 60 / 60 / 24) + "天";
        }

        return expired;
    }

    /**
     * 转换到今天
     *
     * @param timeStamp 毫秒时间戳
     */
    public static String fromToday(long timeStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);

        long n = new Date().getTime() / 1000;
        // Both values are truncated to whole seconds before subtracting.
        long s = n - timeStamp / 1000;

        String expired = "";

        if (s < 0) {
            // Only timestamps in the future reach this branch.
            expired = "刚刚";
        } else if (s <= (60 * 60)) {
            //一小时内
            expired = (s / 60) + "分钟前";
        } else if (s <= (60 * 60 * 24)) {
            //一天内
            expired = (s / 60 / 60) + "小时前";
        } else if (s <= (60 * 60 * 24 * 30)) {
            //一月内
            expired = (s / 60 / 60 / 24) + "天前";
        } else if (s <= (60 * 60 * 24 * 30 * 12)) {
            //一年内
            expired = (s / 60 / 60 / 24 / 30) + "个月前";
        } else {
            // Only the year-plus case appends a calendar date; the other branches give a single
            // coarse unit.
            expired = (s / 60 / 60 / 24 / 30 / 12) + "年前" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
        }

        return expired;
    }

    public static String getYear() {
        return "" + calendar.get(Calendar.YEAR);
    }

    public static String getMonth() {
        return "" + (calendar.get(Calendar.MONTH) + 1);
    }

    public static String getDay() {
        return "" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String get24Hour() {
        return "" + calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static String getMinute() {
        return "" + calendar.get(Calendar.MINUTE);
    }

    public static String getSecond() {
        return "" + calendar.get(Calendar.SECOND);
    }

    public static void main(String[] args) throws ParseException {
        String deadline = "2012-12-30 12:45:59";
        Date now = new Date();
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simple.parse(deadline);

        // A demo that prints sample outputs; it relies on the two fixed strings matching the
        // pattern above.
        System.out.println(fromDeadline(date));

        String before = "2012-12-12 0:0:59";
        date = simple.parse(before);
        System.out.println(fromToday(date));

        System.out.println(getFullDate());
        System.out.println(getDate());
    }

    /**
     * 格式化时间,返回时间戳
     *
     * @return time
     */
    public static long getStrToLong(String time) {
        long timeStamp = 0;
        // null gives -1, while a string that fails to parse gives 0, so callers can tell the two
        // failures apart.
        if (time == null)
            return -1;
        DateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = fm.parse(time);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 计算时间差
     *
     * @return 00：00：00
     */
    public static String dateBetween(long startTime, long endTime) {
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;
        long diff;

        long day, hour, min, sec;
        diff = endTime - startTime;
        day = diff / nd;
        // hour folds whole days into the hour count, so a span of more than a day prints as e.g.
        // "25" rather than wrapping. min also adds whole days in minutes, which the return line
        // subtracts back out, leaving 0 to 59.
        hour = diff % nd / nh + day * 24;
        min = diff % nd % nh / nm + day * 24 * 60;
        sec = diff % nd % nh % nm / ns;
        // For example, a diff of 90061000 ms (1 d 1 h 1 min 1 s) returns "25:01:01".
        return formatDate(hour) + ":" + formatDate(min - 24 * day * 60) + ":" + formatDate(sec);
    }

    /**
     * 计算时间差
     */
    public static String dateBetween(long time) {
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;
        long day, hour, min, sec;
        day = time / nd;
        hour = time % nd / nh + day * 24;
        min = time % nd % nh / nm + day * 24 * 60;
        sec = time % nd % nh % nm / ns;
        return formatDate(hour) + ":" + formatDate(min - 24 * day * 60) + ":" + formatDate(sec);
    }

    /**
     * 计算时间差，可定义样式
     */
    public static String dateBetween(long time, TimeType typeStyle) {
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;
        long day, hour, min, sec;
        day = time / nd;
        hour = time % nd / nh + day * 24;
        min = time % nd % nh / nm + day * 24 * 60;
        sec = time % nd % nh % nm / ns;

        // Any other value, including null, returns null.
        if (typeStyle == TimeType.TYPE_CHINESE) {
            return setHtmlText(formatDate(hour), formatDate(min - 24 * day * 60), formatDate(sec));
        } else if (typeStyle == TimeType.TYPE_SYMBOL) {
            return formatDate(hour) + ":" + formatDate(min - 24 * day * 60) + ":" + formatDate(sec);
        } else if (typeStyle == TimeType.TYPE_DEFAULT) {
            return String.format("%s时%s分%s秒", formatDate(hour), formatDate(min - 24 * day * 60), formatDate(sec));
        }
        return null;
    }

    /**
     * 设置Html text
     */
    public static String setHtmlText(String hour, String min, String sec) {
        String htmlText = String.format("<font color='#f02387'>%s</font><font color='#858585'>时</font><font color='#f02387'>%s</font><font color='#858585'>分</font><font color='#f02387'>%s</font><font color='#858585'>秒</font>", hour, min, sec);
        return htmlText;
    }

    /**
     * 格式化时间，不足两位补0
     */
    private static String formatDate(long target) {
        StringBuffer result = new StringBuffer();
        // Values of 9 or less get a leading zero, so 5 becomes "05" and 12 stays "12".
        if (target <= 9) {
            result.append("0");
        }
        result.append(target);
        return result.toString();
    }

    public static int judgeDateIsTodayOrTomorrow(long timeStamp) {
        if (timeStamp > 0) {
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                // The timestamp is formatted and re-parsed at minute precision, so its seconds are
                // dropped before the comparison.
                date = simple.parse(DateUtils.getDateFromUnixtime(timeStamp));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // c1 starts as now and supplies the date for c2 and c3; it is then reused to hold the
            // target date.
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            //设置为当天的最后一秒
            c2.set(Calendar.YEAR, c1.get(Calendar.YEAR));
            c2.set(Calendar.MONTH, c1.get(Calendar.MONTH));
            c2.set(Calendar.DAY_OF_MONTH, c1.get(Calendar.DAY_OF_MONTH));
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 59);
            c2.set(Calendar.SECOND, 59);
            Calendar c3 = Calendar.getInstance();
            c3.set(Calendar.YEAR, c1.get(Calendar.YEAR));
            c3.set(Calendar.MONTH, c1.get(Calendar.MONTH));
            // Adding 2 to the day lets Calendar roll over month and year ends when the fields are
            // resolved.
            c3.set(Calendar.DAY_OF_MONTH, c1.get(Calendar.DAY_OF_MONTH) + 2);
            //设置为后天的开始一秒
            c3.set(Calendar.HOUR_OF_DAY, 0);
            c3.set(Calendar.MINUTE, 0);
            c3.set(Calendar.SECOND, 0);


            c1.setTime(date);
            // Returns 0 for anything up to the end of today, past dates included, 1 for tomorrow,
            // and -1 for later dates or a non-positive timestamp.
            if (c1.before(c2)) {
                return 0;
            } else if (c1.before(c3) && c1.after(c2)) {
                return 1;
            } else {
                return -1;
            }
        }
        return -1;

    }

    /**
     * Selects the output style of dateBetween(long, TimeType): HTML-coloured Chinese units,
     * colon-separated, or plain Chinese units.
     */
    public enum TimeType {
        TYPE_CHINESE,
        TYPE_SYMBOL,
        TYPE_DEFAULT;
    }


}
