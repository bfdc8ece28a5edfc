/*
 * Turns timestamps into Chinese display labels. formPlayTime gives relative labels up to a day
 * old, then "yesterday HH:mm", then a month-day or full date depending on the year. formMsgTime
 * and formMsgTimeByLong show only the time for today, month-day for this year, and a full date
 * otherwise, including future times. isThisTime decides "same day" or "same year" by comparing
 * formatted strings with now.
 */
package com.belbeto.member.pinplay.utils;

import com.vallevan.baselib.tools.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormUtil {
    public static String formPlayTime(String timeStr) {
        long playTime = DateUtils.getInstance().getTimestamp(timeStr, "yyyy-MM-dd HH:mm:ss");
        long currentTime = new Date().getTime();
        // Future times show as "just now" rather than a negative age.
        if (playTime > currentTime) {
            return "刚刚";
        }
        long diff = currentTime - playTime;
        if (diff < 1000) { //小于1s
            return "刚刚";
        } else if (diff < 60000) { //小于1分钟
            return diff / 1000 + "秒前";
        } else if (diff < 3600000) { //1小时之内
            // Integer division truncates: a diff of 150000 ms gives 2 minutes.
            return diff % 3600000 / 60000 + "分钟前";
        } else if (diff < 86400000) { //1天之内
            // Truncates as well: 5 h 59 min gives 5 hours.
            return diff % 86400000 / 3600000 + "小时前";
        } else {
            // Moves to the same clock time yesterday; getEndTime and getStartTime each overwrite
            // the time fields of this calendar, so both bounds fall on that one day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, -1);
            long yesterdayMaxTime = getEndTime(calendar).getTime();
            // Bounds are exclusive. Ages of 24 h or more can still land here: now 10:00 and a play
            // time of 09:00 yesterday (25 h) shows "yesterday 09:00", while 11:00 yesterday (23 h)
            // was already caught as 23 hours ago.
            if (playTime > getStartTime(calendar).getTime() && playTime < yesterdayMaxTime) {
                return "昨天 " + DateUtils.getInstance().formatInstance(playTime, "HH:mm");
            }
            //是否是当年
            if (isThisTime(new Date(playTime), "yyyy")) {
                return DateUtils.getInstance().formatInstance(playTime, "MM-dd HH:mm");
            }
            return DateUtils.getInstance().formatInstance(playTime, "yyyy-MM-dd HH:mm");
        }
    }

    public static String formMsgTimeByLong(long timeLong){
        long currentTime = new Date().getTime();
        // Future times get the full date.
        if (timeLong > currentTime) {
            return DateUtils.getInstance().formatInstance(timeLong, "yyyy-MM-dd HH:mm");
        }
        //是否是当天
        if (isThisTime(new Date(timeLong), "yyyy-MM-dd")) {
            return DateUtils.getInstance().formatInstance(timeLong, "HH:mm");
        }
        if (isThisTime(new Date(timeLong), "yyyy")) {
            return DateUtils.getInstance().formatInstance(timeLong, "MM-dd HH:mm");
        }
        return DateUtils.getInstance().formatInstance(timeLong, "yyyy-MM-dd HH:mm");
    }

    public static String formMsgTime(String timeStr) {
        long timeLong = DateUtils.getInstance().getTimestamp(timeStr, "yyyy-MM-dd HH:mm:ss");
        long currentTime = new Date().getTime();
        if (timeLong > currentTime) {
            return DateUtils.getInstance().formatInstance(timeLong, "yyyy-MM-dd HH:mm");
        }
        //是否是当天
        if (isThisTime(new Date(timeLong), "yyyy-MM-dd")) {
            return DateUtils.getInstance().formatInstance(timeLong, "HH:mm");
        }
        //看看是在今年里
        if (isThisTime(new Date(timeLong), "yyyy")) {
            return DateUtils.getInstance().formatInstance(timeLong, "MM-dd HH:mm");
        }
        return DateUtils.getInstance().formatInstance(timeLong, "yyyy-MM-dd HH:mm");
    }

    /**
     * A new SimpleDateFormat on each call, in the default time zone; "yyyy-MM-dd" tests the same
     * day, "yyyy" the same year.
     */
    private static boolean isThisTime(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        if (sdf.format(date).equals(sdf.format(new Date()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mutates the passed calendar to midnight and returns that instant.
     */
    public static Date getStartTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Mutates the passed calendar to 23:59:59.999 of its day.
     */
    public static Date getEndTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }
}
