/*
 * Collects date parsing, formatting, countdown text and time-window checks behind a lazily created
 * singleton. Most instance methods keep no state: they parse a string into epoch milliseconds with
 * a fresh SimpleDateFormat and format milliseconds back with another. Several methods chain these
 * steps, for example getTimestamp feeding formatInstance or format. Depending on the method, a
 * parse failure becomes timestamp 0, the original string or the current date. The only state is
 * the time field used by fastClick, which every caller of getInstance shares.
 */
package com.vallevan.baselib.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换工具类
 */
public class DateUtils {

    /**
     * Epoch milliseconds of the last click fastClick accepted. It starts at 0, so the first call
     * passes unless sumMillis exceeds the current epoch time.
     */
    private long time;

    /**
     * Holder-class idiom: the JVM creates S_INSTANCE only when DateServiceHolder is first touched,
     * which happens on the first getInstance call. Class initialisation guarantees the creation
     * happens once.
     */
    public static DateUtils getInstance() {
        return DateServiceHolder.S_INSTANCE;
    }

    private static class DateServiceHolder {
        private static final DateUtils S_INSTANCE = new DateUtils();
    }

    private DateUtils() {
    }

    /**
     * 日期格式转换
     *
     * @param str
     * @param sourceFormat
     * @param desFormat
     * @return
     */
    public String form2from(String str, String sourceFormat, String desFormat) {
        // An unparsable str returns "" rather than throwing an exception.
        SimpleDateFormat sourceDateFormat = new SimpleDateFormat(sourceFormat, Locale.CHINA);
        SimpleDateFormat targetFormat = new SimpleDateFormat(desFormat, Locale.CHINA);
        try {
            return targetFormat.format(sourceDateFormat.parse(str));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 时间字符串转时间戳（毫秒）
     *
     * @param time
     * @return
     */
    public long getTimestamp(String time) {
        // Accepts only the "yyyy-MM-dd HH:mm:ss" layout. A failed parse logs the stack trace and
        // returns 0. For example, "2024-03-05 08:00:00" gives that instant's milliseconds in the
        // default time zone, while "2024-03-05" gives 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date;
        {
            try {
                date = simpleDateFormat.parse(time);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 时间字符串转时间戳（毫秒）
     *
     * @param time
     * @param fmt
     * @return
     */
    public long getTimestamp(String time, String fmt) {
        // Null or empty time returns 0 before fmt is used.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fmt, Locale.CHINA);
        try {
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 时间转换
     *
     * @param time
     * @return
     */
    public String getTimestamp(String time, String sourceFmt, String fmt) {
        // An empty or unparsable time becomes 0, which is then formatted as the epoch instant in
        // the default time zone rather than as an empty string.
        return formatInstance(getTimestamp(time, sourceFmt), fmt);
    }

    /**
     * 时间字符串格式转换
     *
     * @param time
     * @return
     */
    public String getTimesStr(String time) {
        // Uses a fixed source layout and the output pattern "yyyy.MM.dd". On a parse failure the
        // input is returned unchanged: "2024-03-05 08:00:00" becomes "2024.03.05", while "abc"
        // stays "abc".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(time);
            return format(date.getTime(), "yyyy.MM.dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 时间字符串格式转换
     *
     * @param time
     * @return
     */
    public String getTimesStr(String time, String sourceFmt, String fmt) {
        // Empty input gives "", and unparsable input is returned as given. The parser here uses
        // the default locale, while the output goes through format with Locale.CHINA.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sourceFmt);
        {
            try {
                Date date = simpleDateFormat.parse(time);
                return format(date.getTime(), fmt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public String getTimestampStr(String time, String sourceFmt) {
        // Returns the parsed Date's toString text, with English day and month names in the default
        // time zone, rather than a timestamp number. Empty or unparsable input comes back
        // unchanged.
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sourceFmt, Locale.CHINA);
        {
            try {
                return simpleDateFormat.parse(time).toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public Date parseFormDate(String dateString, String fmt) {
        // Any exception during parsing, not only ParseException, falls back to the current time,
        // so a bad string reads as "now" instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat(fmt, Locale.CHINA);
        Date date;
        try {
            date = formatter.parse(dateString);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    /**
     * 时间戳转时间
     *
     * @param time
     * @param fmt
     * @return
     */
    public String format(long time, String fmt) {
        // format and formatInstance(long, String) build the same formatter. time is in epoch
        // milliseconds and is formatted in the default time zone.
        return new SimpleDateFormat(fmt, Locale.CHINA).format(time);
    }

    /**
     * 时间戳转时间
     *
     * @param time
     * @param fmt
     * @return
     */
    public String formatInstance(long time, String fmt) {
        return new SimpleDateFormat(fmt, Locale.CHINA).format(time);
    }

    /**
     * 时间戳转时间
     *
     * @param time
     * @param fmt
     * @return
     */
    public String formatInstance(String time, String fmt) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // The string must be in "yyyy-MM-dd HH:mm:ss". Any other layout parses to 0 and is shown
        // as the epoch.
        return formatInstance(getTimestamp(time), fmt);
    }

    /**
     * Shifts from the current moment, not from a given date. A negative day moves backwards, and
     * month and year boundaries roll over.
     */
    public Date addDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, day);
        return calendar.getTime();
    }

    /**
     * 当前的时间往+1
     */
    static public String tomorrowDate(long now) {
        // Although static, this routes through the singleton's format. For example, a now on
        // 2024-02-28 gives "2024-02-29", and one on 2023-12-31 gives "2024-01-01".
        Date date = new Date(now);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 1);
        date = c.getTime();
        return getInstance().format(date.getTime(), "yyyy-MM-dd");
    }

    /**
     * 防止快速点击
     *
     * @return
     */
    public boolean fastClick(long sumMillis) {
        // Returns true and records the click only when more than sumMillis has passed since the
        // last accepted click. Rejected clicks do not reset the timer, so steady tapping still
        // gets through once per interval. Because the singleton holds the time, all callers share
        // one throttle.
        long time = System.currentTimeMillis();
        if (time - this.time > sumMillis) {
            this.time = time;
            return true;
        }
        return false;
    }

    /**
     * 根据一个日期，返回是星期几的字符串
     *
     * @param sdate
     * @return
     */
    public static String getWeek(String sdate) {
        // If parsing fails, the catch only logs, so c keeps the current time and the result is
        // today's weekday rather than "".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 再转换为时间
        Date date;
        Calendar c = Calendar.getInstance();
        {
            try {
                date = simpleDateFormat.parse(sdate);
                c.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String week = "";
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one branch
        // appends.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "周天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "周一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "周二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "周三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "周四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "周五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "周六";
        }
        return week;
    }

    /**
     * 获取是否是今天或者明天或者后天
     *
     * @param time  计算时间
     * @param day   后延得天数
     * @param nowms 现在时间
     * @return
     */
    public boolean isToday4Num(long time, int day, long nowms) {
        // True when time falls on the calendar day that is day days after nowms: 0 means today, 1
        // tomorrow, 2 the day after. The check compares year and day-of-year in the default time
        // zone, so the hour does not matter.
        Calendar oldcalendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        oldcalendar.setTimeInMillis(time);
        calendar2.setTimeInMillis(nowms);
        calendar2.add(Calendar.DAY_OF_YEAR, day);

        return oldcalendar.get(Calendar.YEAR)
                == calendar2.get(Calendar.YEAR) &&
                (oldcalendar.get(Calendar.DAY_OF_YEAR) -
                        calendar2.get(Calendar.DAY_OF_YEAR)) == 0;
    }

    /**
     * count down form1 天数小于10天显示方式  07天09时
     *
     * @param time
     * @return
     */
    public String countDownForm(long time) {
        // time is a duration in milliseconds. Days and the leftover whole hours are each padded to
        // two digits, and minutes are dropped. Example: 277200000 (3 days 5 hours) gives "03天05时".
        long itemEndTimeDay = time / 86400000;
        long itemEndTimeHour = (time - itemEndTimeDay * 86400000) / 3600000;
        String itemEndTimeHourStr = (itemEndTimeHour < 10 ? "0" : "") + itemEndTimeHour;
        String itemEndTimeDayStr;
        itemEndTimeDayStr = itemEndTimeDay < 10 ? "0" + itemEndTimeDay : "" + itemEndTimeDay;

        return String.format("%s天%s时", itemEndTimeDayStr, itemEndTimeHourStr);
    }

    /**
     * 播放计时，显示方式  22分58秒
     *
     * @param time
     * @return
     */
    public String countDownPlay(long time) {
        // Removes whole days and then whole hours, leaving only the minutes and seconds within the
        // current hour. Example: 3723000 (1 h 2 min 3 s) gives "02分03秒".
        time = time - (time / 86400000L * 86400000L);
        time = time - (time / 3600000L * 3600000L);

        long itemEndTimeMinute = time / 60000L;
        long itemEndTimeSecond = (time - itemEndTimeMinute * 60000L) / 1000L;

        String min = (itemEndTimeMinute < 10 ? "0" : "") + itemEndTimeMinute;
        return String.format("%s分%s秒", min, itemEndTimeSecond < 10 ? "0" + itemEndTimeSecond : "" + itemEndTimeSecond);
    }

    /**
     * 计算两个时间间隔的天数
     *
     * @param expDate 到期时间
     * @param cunTime 当前时间
     * @return
     */
    public int diffDay(long expDate, long cunTime) {
        int cyc;
        Calendar cn1 = Calendar.getInstance();
        cn1.setTimeInMillis(expDate);
        Calendar cn2 = Calendar.getInstance();
        cn2.setTimeInMillis(cunTime);

        if (cn1.get(Calendar.YEAR) == cn2.get(Calendar.YEAR)) {
            cyc = cn1.get(Calendar.DAY_OF_YEAR) - cn2.get(Calendar.DAY_OF_YEAR);
        } else if (cn1.get(Calendar.YEAR) > cn2.get(Calendar.YEAR)) {
            Calendar cnnc = Calendar.getInstance();
            int days = 0;
            for (int y = cn2.get(Calendar.YEAR); y < cn1.get(Calendar.YEAR); y++) {
                cnnc.set(y, Calendar.DECEMBER, 31);
                days += cnnc.get(Calendar.DAY_OF_YEAR);
            }
            cyc = cn1.get(Calendar.DAY_OF_YEAR) + days - cn2.get(Calendar.DAY_OF_YEAR);
        }
        //过期了
        else if (cn1.get(Calendar.YEAR) < cn2.get(Calendar.YEAR)) {
            Calendar cnnc = Calendar.getInstance();
            int days = 0;
            for (int y = cn1.get(Calendar.YEAR); y < cn2.get(Calendar.YEAR); y++) {
                cnnc.set(y, Calendar.DECEMBER, 31);
                days += cnnc.get(Calendar.DAY_OF_YEAR);
            }
            cyc = cn1.get(Calendar.DAY_OF_YEAR) - (days + cn2.get(Calendar.DAY_OF_YEAR));
        } else {
            cyc = 0;
        }
        return cyc;
    }

    /**
     * count down form1 天数小于10天显示方式  12：45：15
     *
     * @param time
     * @return
     */
    public String countDown(long time) {
        // Folds days into hours, so the hour field can exceed 24. Example: 90061000 (1 day 1 h 1
        // min 1 s) gives "25:01:01".
        long itemEndTimeDay = time / 86400000;
        long itemEndTimeHour = (time - itemEndTimeDay * 86400000) / 3600000;
        long itemEndTimeMinute = (time - itemEndTimeDay * 86400000 - itemEndTimeHour * 3600000) / 60000;
        long itemEndTimeSecond = (time - itemEndTimeDay * 86400000 - itemEndTimeHour * 3600000 - itemEndTimeMinute * 60000) / 1000;

        String itemEndTimeMinuteStr = (itemEndTimeMinute < 10 ? "0" : "") + itemEndTimeMinute;
        String itemEndTimeSecondStr = (itemEndTimeSecond < 10 ? "0" : "") + itemEndTimeSecond;
        String itemEndTimeDayStr = "" + (itemEndTimeHour + itemEndTimeDay * 24 < 10 ? "0" : "") + (itemEndTimeHour + itemEndTimeDay * 24);

        return itemEndTimeDayStr + ":" + itemEndTimeMinuteStr + ":" + itemEndTimeSecondStr;
    }

    /**
     * count down form1 天数小于10天显示方式  12：45：15
     *
     * @param time
     * @return
     */
    public String countDown2(long time) {
        long itemEndTimeDay = time / 86400000;
        long itemEndTimeHour = (time - itemEndTimeDay * 86400000) / 3600000;
        long itemEndTimeMinute = (time - itemEndTimeDay * 86400000 - itemEndTimeHour * 3600000) / 60000;
        long itemEndTimeSecond = (time - itemEndTimeDay * 86400000 - itemEndTimeHour * 3600000 - itemEndTimeMinute * 60000) / 1000;

        String itemEndTimeMinuteStr = (itemEndTimeMinute < 10 ? "0" : "") + itemEndTimeMinute;
        String itemEndTimeSecondStr = (itemEndTimeSecond < 10 ? "0" : "") + itemEndTimeSecond;
        String itemEndTimeDayStr = "" + (itemEndTimeHour + itemEndTimeDay * 24 < 10 ? "0" : "") + (itemEndTimeHour + itemEndTimeDay * 24);

        // When the total hours are zero, the hour field is dropped: 61000 gives "01:01", while
        // 3661000 gives "01:01:01".
        if ((itemEndTimeHour + itemEndTimeDay * 24) == 0) {
            return itemEndTimeMinuteStr + ":" + itemEndTimeSecondStr;
        } else {
            return itemEndTimeDayStr + ":" + itemEndTimeMinuteStr + ":" + itemEndTimeSecondStr;

        }
    }

    /**
     * @param time
     * @return
     * @method describe 把毫秒转化为分秒
     */
    public static String secToTime(long time) {
        // Input is in milliseconds. Whole hours are discarded and only the minutes and seconds
        // within the hour are shown, so 3723000 gives "02:03".
        long sec = time / 1000;
        long hour = sec / 3600;
        long m = sec % 3600;
        long minute = m / 60;
        long second = m % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * @param time
     * @return
     * @method describe 把毫秒转化为分
     */
    public static String secToMinute(long time) {
        // Truncates, so 119999 ms gives "1".
        long sec = time / 1000;
        long minute = sec / 60;
        return String.valueOf(minute);
    }

    /**
     * @param time 秒
     * @return
     * @method describe 把秒转化为时分秒
     */
    public static String secondsToHHmmss(long time) {
        String timeString;
        StringBuilder stringBuilder = new StringBuilder();
        long hour = 0;
        long minute = 0;
        long second;
        // Input is in seconds. 3723 gives "01:02:03", and hour counts of 100 or more print in
        // full.
        hour = time / 3600;

        time = time - 3600 * hour;
        minute = time / 60;

        time = time - 60 * minute;
        second = time;

        if (hour < 10) {
            stringBuilder.append("0").append(hour).append(":");
        } else {
            stringBuilder.append(hour).append(":");
        }

        if (minute < 10) {
            stringBuilder.append("0").append(minute).append(":");
        } else {
            stringBuilder.append(minute).append(":");
        }

        if (second < 10) {
            stringBuilder.append("0").append(second);
        } else {
            stringBuilder.append(second);
        }

        timeString = stringBuilder.toString();

        return timeString;
    }


    /**
     * 此时时间是不是在时间段内  24小时制
     *
     * @param beginHour 开始小时
     * @param beginMin  开始分钟
     * @param endHour   结束小时
     * @param endMin    结束分钟
     * @return
     */
    public static boolean atTheCurrentTime(int beginHour, int beginMin, int endHour, int endMin) {
        // 用一个时间来计算
        long nowms = System.currentTimeMillis();
        // Both bounds copy today's date and the current seconds and milliseconds, changing only
        // hour and minute. As a result, a now inside a bound's minute compares as equal to that
        // bound and counts as inside the window.
        boolean flag;
        Calendar startCN = Calendar.getInstance();
        startCN.setTimeInMillis(nowms);

        Calendar startCND = Calendar.getInstance();
        startCND.setTimeInMillis(nowms);
        startCND.set(Calendar.HOUR_OF_DAY, beginHour);
        startCND.set(Calendar.MINUTE, beginMin);

        Calendar endCND = Calendar.getInstance();
        endCND.setTimeInMillis(nowms);
        endCND.set(Calendar.HOUR_OF_DAY, endHour);
        endCND.set(Calendar.MINUTE, endMin);

        // 开始时间早于结束时间，时间段在同一天内
        if (startCND.before(endCND)) {
            // 判断当前时间是否在时间段内
            if (startCN.before(startCND) || startCN.after(endCND)) {
                flag = false;
            } else {
                flag = true;
            }
        }
        // 时间段跨天
        else {
            // When begin is not earlier than end (e.g. 22:00 to 06:00, or equal bounds), the
            // window is treated as crossing midnight. The start moves back one day, so 05:00
            // counts as inside the span from yesterday 22:00 to today 06:00.
            startCND.setTimeInMillis(startCND.getTimeInMillis() - 86400000L);
            if (startCN.before(startCND) || startCN.after(endCND)) {
                flag = false;
            } else {
                flag = true;
            }

            Calendar startCN1 = Calendar.getInstance();
            // Restores today's start. Any time at or after it, such as 23:00 for a 22:00 to 06:00
            // window, also counts as inside.
            startCN1.setTimeInMillis(startCND.getTimeInMillis() + 86400000L);
            // 已过今天的开始时间
            if (!startCN.before(startCN1)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 2019-08-22 11:53:00 转化为 2019-08-22 11:53
     *
     * @param date
     * @return
     */
    public String HHmmss2HHmm(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Keeps the first 16 characters, which is the "yyyy-MM-dd HH:mm" part. Shorter strings are
        // returned as they are.
        return (date.length() > 16) ? date.substring(0, 16) : date;
    }

    /**
     * 2019.09.22 转化为 09.22
     *
     * @param actEndTimeStr 字符串
     * @return
     */
    public String getActEndTime(String actEndTimeStr) {
        // Input must be "yyyy.MM.dd". An unparsable string becomes 0 and is shown as the epoch's
        // month and day.
        return format(getTimestamp(actEndTimeStr, "yyyy.MM.dd"), "MM.dd");
    }

    /**
     * 2019-08-22 11:53:00 转化为 2019-08-22 11:53
     *
     * @param date
     * @return
     */
    public String getExSeconds(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Makes the same cut as HHmmss2HHmm, but a string of 16 characters or fewer gives ""
        // instead of itself.
        return (date.length() > 16) ? date.substring(0, 16) : "";
    }
}
