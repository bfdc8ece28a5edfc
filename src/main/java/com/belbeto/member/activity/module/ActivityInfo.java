/*
 * Read-only holder for one activity's data: banners, cover, name, id, dates, a rule-description
 * image URL and a joined-today flag. The fields are only read through the getters shown; nothing
 * here sets them.
 */
package com.belbeto.member.activity.module;

/**
 * 功能描述: 活动信息
 */
public class ActivityInfo {
    private String actShortBanner;
    private String actLongBanner;
    /**
     * actRuleDesc : 活动说明图片url
     * currEndDate: 活动结束时间
     */

    private String actId;
    /**
     * Returned as a raw int; the shown code does not check it against any fixed set of values.
     */
    private int userIsJoinToday;
    private String currDate;
    private String actName;
    private String endDate;
    private String startDate;
    private String actRuleDesc;
    /**
     * Stored as a number, unlike the String startDate, endDate and currDate. Callers must not
     * treat it as interchangeable with those string dates.
     */
    private long currEndDate;
    private String actCover;

    public String getActShortBanner() {
        return actShortBanner;
    }

    public String getActLongBanner() {
        return actLongBanner;
    }

    public String getActRuleDesc() {
        return actRuleDesc;
    }

    public long getCurrEndDate() {
        return currEndDate;
    }

    public String getActCover() {
        return actCover;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getActId() {
        return actId;
    }

    public String getCurrDate() {
        return currDate;
    }

    public String getActName() {
        return actName;
    }

    public String getStartDate() {
        return startDate;
    }


    public int getUserIsJoinToday() {
        return userIsJoinToday;
    }

}
