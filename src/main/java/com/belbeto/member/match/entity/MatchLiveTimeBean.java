/*
 * Describes one live broadcast slot on a chosen day: the day string in newCalendarStr plus start
 * and end hour and minute, where -1 means not yet set. A slot is filled either by the setters or
 * by createTime, which reads an existing time string and derives the end from a number of
 * broadcast hours. The getters then render the slot as zero-padded HH:mm text, as HHmm integers
 * for comparison, as date-time strings and timestamps for the day, or as the list of hours it
 * covers. An end that is not after the start is treated as running past midnight.
 */
package com.belbeto.member.match.entity;

import android.text.TextUtils;

import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.vallevan.baselib.tools.DateUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 直播当日具体
 */
public class MatchLiveTimeBean implements Serializable {
    /**
     * type =  0新增 1 现有
     */
    public int type;
    /**
     *用于已有时间
     */
    public String timesStr;
    /**
     * 点击弹窗的日期选择
     */
    public String newCalendarStr;
    public long newCalendar;
    public int startTimeHours = -1;
    public int startTimeMin = -1;
    public int endTimeHours = -1;
    public int endTimeMin = -1;

    /**
     * Shared buffer that getTimeList reuses, so a list returned by an earlier call changes on the
     * next call.
     */
    ArrayList<Integer> timeList = new ArrayList<>();

    public MatchLiveTimeBean() {
    }

    public MatchLiveTimeBean(int type) {
        this.type = type;
    }

    /**
     * 预约败单
     */
    public String anchorMealId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStartTimeHours() {
        return startTimeHours;
    }

    public void setStartTimeHours(int startTimeHours) {
        this.startTimeHours = startTimeHours;
    }

    public int getStartTimeMin() {
        return startTimeMin;
    }

    public void setStartTimeMin(int startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public int getEndTimeHours() {
        return endTimeHours;
    }

    public void setEndTimeHours(int endTimeHours) {
        this.endTimeHours = endTimeHours;
    }

    public int getEndTimeMin() {
        return endTimeMin;
    }

    public void setEndTimeMin(int endTimeMin) {
        this.endTimeMin = endTimeMin;
    }

    public String getStart2End() {
        return startTimeHours + ":" + startTimeMin + "-" + endTimeHours + ":" + endTimeMin;
    }

    public int getStartInt() {
        // Padding and then joining gives HHmm as one number: 9:05 becomes "09" + "05", which
        // parses to 905, so start and end can be compared numerically.
        String hour = startTimeHours < 10 ? "0" + startTimeHours : String.valueOf(startTimeHours);
        String min = startTimeMin < 10 ? "0" + startTimeMin : String.valueOf(startTimeMin);
        return Integer.parseInt(hour + min);
    }

    public int getEndInt() {
        String hour = endTimeHours < 10 ? "0" + endTimeHours : String.valueOf(endTimeHours);
        String min = endTimeMin < 10 ? "0" + endTimeMin : String.valueOf(endTimeMin);
        return Integer.parseInt(hour + min);
    }

    public String getTimeStr(int h, int m) {
        // An hour and minute both at -1 mean the time is unset and give an empty string; (9, 5)
        // gives "09:05".
        if (h == -1 && m == -1) return "";
        return MessageFormat.format("{0}:{1}", h < 10 ? "0" + h : String.valueOf(h), m < 10 ? "0" + m : String.valueOf(m));
    }


    public List<Integer> getTimeList() {
        timeList.clear();
        // An end not later than the start is read as crossing midnight: 22:00 to 02:00 gives hours
        // 22, 23, 0, 1, 2, while 10:00 to 12:30 gives 10, 11, 12.
        if (getStartInt() >= getEndInt()) {
            // 说明跨天
            for (int start = startTimeHours; start < 24; start++) {
                timeList.add(start);
            }
            for (int end = 0; end <= endTimeHours; end++) {
                timeList.add(end);
            }
        } else {
            for (int start = startTimeHours; start <= endTimeHours; start++) {
                timeList.add(start);
            }
        }
        return timeList;
    }


    public String getStartTimeYYYYStr() {
        return newCalendarStr + " " + getStartTimeStr();
    }

    public String getEndTimeYYYYStr() {
        return newCalendarStr + " " + getendTimeStr();
    }


    public String getStartTimeStr() {
        return getTimeStr(startTimeHours, startTimeMin);
    }

    public String getendTimeStr() {
        return getTimeStr(endTimeHours, endTimeMin);
    }

    public long getStartTimeTamp() {
        // Both timestamps parse the day string joined to the padded time with the pattern
        // yyyy-MM-dd HH:mm, so newCalendarStr must be in yyyy-MM-dd form.
        return DateTimeUtil.getStringToDate(newCalendarStr + " " + getStartTimeStr(), "yyyy-MM-dd HH:mm");
    }

    public long getEndTimeTamp() {
        return DateTimeUtil.getStringToDate(newCalendarStr + " " + getendTimeStr(), "yyyy-MM-dd HH:mm");
    }


    public String getLiveTime() {
        return newCalendarStr + " " + timesStr;
    }

    public String getAnchorLiveTime() {
        return getStartTimeYYYYStr() + "-" + getendTimeStr();
    }

    public void createTime(String broadcastHours) {
        // With no existing time string, all time fields are left as they were.
        if (TextUtils.isEmpty(timesStr)) return;
        String str = newCalendarStr + " " + timesStr;
        long startTimeMillis = DateUtils.getInstance().getTimestamp(str, "yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeMillis);
        // 开始时间
        startTimeHours = calendar.get(Calendar.HOUR_OF_DAY);
        startTimeMin = calendar.get(Calendar.MINUTE);
        // Adding hours through Calendar wraps past midnight, so 22:30 plus "3" gives an end hour
        // of 1. The end minute always copies the start minute.
        calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(broadcastHours));
        endTimeMin = startTimeMin;
        endTimeHours = calendar.get(Calendar.HOUR_OF_DAY);
    }

    public void resetAllTime() {
        startTimeHours = -1;
        startTimeMin = -1;
        endTimeHours = -1;
        endTimeMin = -1;
    }
}
