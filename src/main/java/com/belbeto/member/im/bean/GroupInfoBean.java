/*
 * Public fields describe an activity group and its member list. getDayWeek derives a weekday label
 * from actStartDate.
 */
package com.belbeto.member.im.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The activity behind an IM group: its theme, time, place, category and members. */
public class GroupInfoBean implements Serializable {
    public String bizId;
    public String themeName;
    public String actStartDate;
    public String actStartTime;
    public String actPlaceName;
    public String cateName;
    public int cateType;
    public String cateImg;
    public Long expiredTimeLeftStamp;
    public List<MemberVoListBean> vipList;

    /** The weekday of actStartDate (yyyy-MM-dd), e.g. "周三"; empty when the date is missing. */
    public String getDayWeek() {
        // A null date gives an empty string. A date that doesn't parse as yyyy-MM-dd is caught and
        // also gives an empty string.
        if (actStartDate == null) return "";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(actStartDate));
            String[] days = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
            // array, which starts with Sunday. For example, a Wednesday has DAY_OF_WEEK 4, which
            // gives index 3.
            return days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    public static class MemberVoListBean implements Serializable {
        public String id;
        public String nickName;
        public String avatar;
        public int leaderFlag;
        public int isJoinOrder;
        public boolean isSelected;
    }
}
