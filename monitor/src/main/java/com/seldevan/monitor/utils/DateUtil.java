/*
 * Static helpers that convert between epoch numbers, Date objects and formatted strings, and that
 * do day, hour and week arithmetic. Each SimpleDateFormat or Calendar is created inside the call
 * that uses it, so no formatter state is shared between calls. Units differ: TimeStamp2Date and
 * distanceBetweenServer take seconds as strings, while LongToStr, longTimeToDate and getCurTime
 * take milliseconds. Failure handling also differs from method to method, which may return null,
 * an empty string or 0, or throw. The week-list methods build on getFirstDayOfWeek,
 * getLastDayOfWeek and addDay, and emit "yyyy-M-d" strings.
 */
package com.seldevan.monitor.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    public static String TimeStamp2Date(String timestampString, String formats) {
        // The input is in seconds: "1" becomes 1000 ms. Non-numeric text throws
        // NumberFormatException.
        Long timestamp = Long.parseLong(timestampString) * 1000L;
        return new SimpleDateFormat(formats).format(new java.util.Date(
                timestamp));
    }

    public static long getDate(String date) throws Exception {
        // Throws NumberFormatException for null or non-numeric text.
        return Long.parseLong(date);
    }

    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date strtodate = null;
        try {
            // An unparsable date gives null, but a null or illegal pattern still throws, because
            // the formatter is built outside the try.
            strtodate = df.parse(date);
        } catch (ParseException e) {
        }
        return strtodate;
    }

    public static String FloatToString(float filesize) {
        // Groups thousands and always keeps two decimals, so 1234.5f becomes "1,234.50" with the
        // default locale's separators.
        DecimalFormat fnum = new DecimalFormat("###,###,##0.00");
        return fnum.format(filesize);
    }

    /**
     * 将一个其他类型数据转化为float
     *
     * @param str
     * @return
     */
    public static float StringToFloat(String str) {
        float fl = 0;
        try {
            // Any parse failure, null included, returns 0, which the caller cannot tell apart from
            // a real "0".
            fl = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fl;
    }


    /**
     * 根据服务器的时间与本地时间的差来矫正时间
     *
     * @param serverTime 服务器时间
     * @param curTime    当前时间
     * @return
     */
    public static long distanceBetweenServer(String serverTime, long curTime) {
        // Positive when the server is ahead of the local clock: serverTime "100" (seconds) with
        // curTime 90000 ms gives 100000 - 90000 = 10000 ms.
        Long timestamp = Long.parseLong(serverTime) * 1000L;

        Date date = null;
        try {
            date = new Date(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date.getTime() - curTime;
    }

    private static SimpleDateFormat getHttpLastModifiedFormat() {
        // The HTTP-date form, with English day and month names from Locale.UK and the zone fixed
        // to GMT, so parsing ignores the device's locale and zone.
        SimpleDateFormat f = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.UK);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    public static Date parseHttpLastModified(String httpDate)
            throws ParseException, ParseException {
        return getHttpLastModifiedFormat().parse(httpDate);
    }

    /**
     * 根据一定的格式解析日期格式 （日程备注里面解析日期）
     *
     * @param date
     * @param patarn
     * @return
     */
    public static java.util.Date formatDateMemo(String date, String patarn) {

        // Null or empty input returns null before any formatter is built; an unparsable string
        // also returns null.
        if (date == null || date.equals("")) {
            return null;
        }
        try {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    patarn);
            return sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 格式化时间
     */
    public static String parseDate(Date date, String pattern) {
        // Unlike formatDate(Date, String), a format failure such as a null date returns null
        // rather than "".
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        String strtodate = null;
        try {
            strtodate = df.format(date);
        } catch (Exception e) {
        }
        return strtodate;
    }

    /**
     * 将日期转换为指定格式的字符串
     *
     * @param date    日期
     * @param pattern 指定的字符串格式
     * @return 转换后的字符串
     */
    public static String formatDate(Date date, String pattern) {
        // An illegal pattern still throws here, because the formatter is built outside the try;
        // only a failure while formatting, such as a null date, gives "". The wrappers that call
        // this method inherit that behaviour.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        String strtodate = "";
        try {
            strtodate = df.format(date);
        } catch (Exception e) {
        }
        return strtodate;
    }

    /**
     * 解析 yyyy-MM-dd E 格式的字符串为日期
     *
     * @param mStringDateNotes
     * @return
     */
    public static Date formatWeekDate(java.lang.String mStringDateNotes) {
        // "E" matches the day-of-week name of the default locale, so input written in another
        // language fails and returns null.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd E");
        Date mDateNotes = null;
        try {
            mDateNotes = mSimpleDateFormat.parse(mStringDateNotes);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDateNotes;
    }

    /**
     * 格式化时间为 M月d号 星期 格式的字符串
     *
     * @param notes
     * @return
     */
    public static String formatDateWeek(Date notes) {
        // Non-Latin characters are not pattern letters, so SimpleDateFormat copies them as literal
        // text around the month, day and weekday name.
        SimpleDateFormat sdf = new SimpleDateFormat("M月d号 E");
        return sdf.format(notes);
    }


    /**
     * 根据格式字符串解析日期
     *
     * @param date    日期字符串
     * @param pattern 日期格式
     * @return
     * @throws ParseException
     */
    public static Date formatDate(String date, String pattern)
            throws ParseException {
        Date r = null;
        // A null or empty pattern falls back to "yyyy-MM-dd". A ParseException is passed to the
        // caller, unlike in parseDate.
        if ((pattern == null) || "".equals(pattern)) {
            r = formatDate(date);
        } else {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            r = format.parse(date);
        }
        return r;
    }

    /**
     * @param dateStr
     * @return
     * @throws ParseException
     */
    public static Date formatDate(String dateStr) throws ParseException {
        // SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls into
        // the next year instead of failing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.parse(dateStr);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static Date getCurrDate() {
        return new Date();
    }

    /**
     * 获取当前完整时间
     *
     * @return
     */
    public static String getCurrentDateTimeYmdHms() {

        return formatDate(getCurrDate(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 转化为毫秒数
     *
     * @param date
     * @return
     */
    public static Long getDateToLong(Date date) {
        // Throws NullPointerException for a null date.
        return date.getTime();
    }

    public static String getCurrentDateYmd() {
        return formatCurrentDateByUser("yyyy-MM-dd");
    }

    /**
     * 格式化当前日期，由用户自行制定
     */
    public static String formatCurrentDateByUser(String timeFormat) {
        return formatDate(getCurrDate(), timeFormat);
    }

    /**
     * 根据YYYY-MM-DD格式解析时间
     *
     * @param date
     * @return
     */
    public static Date parseDateToYmd(String date) {
        // Returns null when the string does not match.
        return parseDate(date, "yyyy-MM-dd");
    }

    /**
     * 根据指定的风格将 long 转化为字符串时间
     */
    public static String LongToStr(long m, String timeFormat) {
        // Takes epoch milliseconds, unlike TimeStamp2Date, which takes seconds.
        return formatDate(new Date(m), timeFormat);
    }

    /**
     * 时间日期格式转换
     *
     * @param timeLong 需要转换的时间
     * @param format   指定的字符串格式
     * @return 时间日期格式
     */
    public static String longTimeToDate(Long timeLong, String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // DateFormat.format(Object) treats a Number as epoch milliseconds, so the Long is
        // formatted without building a Date.
        return sdf.format(timeLong);

    }

    /**
     * 获取当前时间N小时的时间
     *
     * @param date
     * @param num
     * @return
     */
    public static Date addHour(Date date, int num) {
        Calendar c = setCalendar(date);
        // Calendar.add carries into the day, month and year: 23:00 plus 2 hours is 01:00 the next
        // day, and a negative num goes back.
        c.add(Calendar.HOUR_OF_DAY, num);
        return c.getTime();
    }

    public static Calendar setCalendar(Date date) {
        // The week rules of this Calendar follow Locale.CHINA, which affects getWeekByNum; the
        // time zone is still the device default.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(date);
        return c;
    }


    /**
     * 获取日期对应的星期
     *
     * @param timeLong 需要查询的时间
     * @return 返回星期信息
     */
    public static String longTimeToWeek(Long timeLong) {
        SimpleDateFormat sdfWeek = new SimpleDateFormat("EEEE");
        // The full weekday name in the default locale.
        return sdfWeek.format(timeLong);
    }

    /**
     * 获取N天后的毫秒数
     *
     * @param currDaySecond
     * @param dayNumber
     * @return
     */
    public static Long getCurrOtheDaySecond(Long currDaySecond, int dayNumber) {
        // The value is milliseconds despite the name. 24L makes the product long, so large day
        // counts do not overflow int: 3 days adds 259,200,000 ms. Each day counts as exactly 24
        // hours.
        return (currDaySecond + dayNumber * 24L * 60 * 60 * 1000);
    }

    /**
     * 根据YYYY年MM月dd日格式解析时间
     *
     * @param date
     * @return
     */
    public static String parseDate(String date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        String strtodate = "";
        Date parsed;
        try {
            // "MM" and "dd" also accept single digits when parsing, and reformatting pads them, so
            // a one-digit month or day comes back as two digits; no match returns "".
            parsed = df.parse(date);
        } catch (ParseException e) {
            return strtodate;
        }
        strtodate = df.format(parsed);
        return strtodate;
    }

    // 根据日期获取对应的星期字符串
    public static String getWeekStr(Date date) {
        SimpleDateFormat sdfWeek = new SimpleDateFormat("EEEE");
        return sdfWeek.format(date.getTime());
    }

    // 获取某天的星期
    public static int getWeek(Date date) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this returns 0 for Sunday through 6
        // for Saturday.
        return setCalendar(date).get(Calendar.DAY_OF_WEEK) - 1;
    }

    // 根据指定日期获取当然周的日期位number的所在日期
    public static Date getWeekByNum(Date date, int number) {
        Calendar c = setCalendar(date);
        // number is a Calendar DAY_OF_WEEK value (1 = Sunday). Which week the result lands in
        // depends on the first day of week from setCalendar's locale.
        c.set(Calendar.DAY_OF_WEEK, number);
        return c.getTime();
    }

    /**
     * 根据指定日期返回周日期
     *
     * @param date
     * @return 返回从周日到周六的日期
     */
    public static String[] getWeekDays(Date date) {

        // getFirstDayOfWeek returns the Monday, so the offset i - 1 starts at the Sunday before
        // it: days[0] is Monday - 1 and days[6] is Monday + 5.
        Date firstDayOfWeek = getFirstDayOfWeek(date);
        String[] days = new String[7];
        int length = days.length;
        for (int i = 0; i < length; i++) {
            days[i] = formatDate(addDay(firstDayOfWeek, i - 1),
                    "yyyy-M-d");
        }
        return days;
    }

    /**
     * 返回当前日期的星期各日期
     *
     * @return 返回从周日到周六的日期
     */
    public static String[] getCurrentWeekDays() {

        Date date = new Date();

        Date firstDayOfWeek = getFirstDayOfWeek(date);
        String[] days = new String[7];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        sdf.format(firstDayOfWeek);

        int length = days.length;
        for (int i = 0; i < length; i++) {
            // The same Sunday-to-Saturday layout as getWeekDays, built from the current time.
            days[i] = formatDate(addDay(firstDayOfWeek, i - 1),
                    "yyyy-M-d");
        }
        return days;
    }

    /**
     * 根据指定日期，返回上周的周日期
     *
     * @param date
     * @return 返回从周日到周六的日期
     */
    public static String[] getPreWeekDays(Date date) {

        Date firstDayOfWeek = getFirstDayOfWeek(date);
        String[] days = new String[7];
        int length = days.length;
        for (int i = 0; i < length; i++) {
            // Offsets -8 to -2 from the Monday give the Sunday-to-Saturday run exactly seven days
            // before the one getWeekDays returns.
            days[i] = formatDate(
                    addDay(firstDayOfWeek, -(8 - i)), "yyyy-M-d");
        }
        return days;
    }

    /**
     * 根据指定日期，返回下周的周日期
     *
     * @param date
     * @return 返回从周日到周六的日期字符串
     */
    public static String[] getNextWeekDays(Date date) {

        Date lastDateOfWeek = getLastDayOfWeek(date);
        String[] days = new String[7];
        int length = days.length;
        for (int i = 0; i < length; i++) {
            // Offset 0 is the day getLastDayOfWeek returns, followed by the next six days.
            days[i] = formatDate(addDay(lastDateOfWeek, i), "yyyy-M-d");
        }
        return days;
    }

    /**
     * 取得当前日期所在周的最后一天(周日)
     *
     * @param date
     * @return
     */
    public static Date getLastDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        // With Monday as the first day, the week is counted from Monday whatever the default
        // locale says, and the target day is set six past that start.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
        return c.getTime();
    }

    public static long toTime(String data) throws java.text.ParseException {
        // A compact date-time: year, month, day, hour, minute and second.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Interpreted in the device's default time zone; input that does not match throws
        // ParseException.
        return format.parse(data).getTime();
    }

    public static long getSecondsTime(String strDate) {
        SimpleDateFormat formatter;
        ParsePosition pos = new ParsePosition(0);
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This parse overload returns null instead of throwing, so unparsable text ends in a
        // NullPointerException on the next line. The result is in milliseconds despite the
        // method's name.
        java.util.Date strtodate = formatter.parse(strDate, pos);
        return strtodate.getTime();
    }

    /**
     * 获取当前时间N天的时间(可以是后面时间，也可以是前面时间)
     *
     * @param date
     * @param num
     * @return
     */
    public static Date addDay(Date date, int num) {
        Calendar c = setCalendar(date);
        // Adding to DAY_OF_MONTH carries across months and years, and a negative num goes back in
        // time.
        c.add(Calendar.DAY_OF_MONTH, num);
        return c.getTime();
    }

    /**
     * 取得当前日期所在周的第一天(周一)
     *
     * @param date
     * @return
     */
    public static Date getFirstDayOfWeek(Date date) {
        // 先获取当前日期
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-M-d");
        sdf.format(date);

        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // For a Sunday this gives the Monday six days earlier, because weeks start on Monday. The
        // time of day is kept.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()); // 设为本周的第一天
        return c.getTime();
    }

    public static String getTime(String params) {

        return getTime();

    }

    public static String getTime() {
        String time;
        Date date = new Date();
        String todySDF = "今天 HH:mm";
        String yesterDaySDF = "昨天 HH:mm";
        String otherSDF = "M月d日";
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        // 今天的00:00
        Date now = new Date();
        // The cut-off is today's 00:00, with only the hour and minute cleared; one day earlier it
        // becomes yesterday's. The chain chooses the "today", the "yesterday" or the month-day
        // form.
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(now);
        targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
        targetCalendar.set(Calendar.MINUTE, 0);
        if (dateCalendar.after(targetCalendar)) {
            time = new SimpleDateFormat(todySDF).format(date);
        } else {
            targetCalendar.add(Calendar.DATE, -1);
            // 昨天的00:00
            if (dateCalendar.after(targetCalendar)) {
                time = new SimpleDateFormat(yesterDaySDF).format(date);
            } else {
                time = new SimpleDateFormat(otherSDF + " HH:mm").format(date);

            }
        }
        return time;
    }

    /**
     * 时间相隔方法（计算两个时间之间的时间差）
     *
     * @param dateStart 开始时间
     * @param dateEnd   结束时间
     * @return long 相差时间
     */
    public static long dateDiff(Date dateStart, Date dateEnd) {
        // In milliseconds; positive when dateEnd is later: 1000 ms to 2500 ms gives 1500.
        return (dateEnd.getTime() - dateStart.getTime());
    }

    /**
     * @param timeLong     当前的毫秒数
     * @param strTimeStyle 时间显示的格式，如yyyy-MM-dd HH:mm:ss，如果传入为null或空的话默认为yyyy-MM-dd HH:mm:ss。
     * @return 得到当前时间 String;
     */
    public static String getCurTime(long timeLong, String strTimeStyle) throws Exception {
        // Zero, the epoch itself, is rejected together with negative values.
        if (timeLong <= 0) {
            throw (new Exception("Date is Exception!"));
        }
        if (null == strTimeStyle || "".equals(strTimeStyle)) {
            strTimeStyle = "yyyy-MM-dd HH:mm:ss";
        }
        Date date = new Date(timeLong);// 创建一个Date对象
        SimpleDateFormat dateFormat = new SimpleDateFormat(strTimeStyle);
        return dateFormat.format(date);
    }


    /**
     * 获取当前时间 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Gives the same output as getCurrentDateTimeYmdHms.
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }
}
