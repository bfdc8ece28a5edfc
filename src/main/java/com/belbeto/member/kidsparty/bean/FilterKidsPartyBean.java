/*
 * Filter and paging state for an activity list query, also reused as a named option with a
 * selection flag. The no-argument constructor seeds cityId from the cached life address, or from
 * the default address when there is none. The option constructors skip this and leave cityId as
 * "".
 */
package com.belbeto.member.kidsparty.bean;

import com.belbeto.member.tool.CacheHelp;

public class FilterKidsPartyBean {
    public int firstCondition;
    public String actStartDate;
    public String lat;
    public String lon;
    public String cityId = "";
    public String actTypeId, actTypeName = "类型";
    public String name;
    //0:报名未开始 1:报名中 2:活动未开始 3:活动中  4:活动结束
    public Integer actStatus;
    public int actFeeType;
    public String actFeeTypeName = "默认";
    public FilterAreaBean actRegion;
    public int pageSize = 20;
    public int pageNum;
    public boolean isSelect;

    public void resetArea() {
        this.actRegion = null;
    }


    /**
     * true clears only the start date. false resets the other filters and their labels to defaults
     * but keeps the date, cityId and paging.
     */
    public void resetData(boolean isDate) {
        if (isDate) {
            actStartDate = "";
        } else {
            this.firstCondition = 0;
            this.actStatus = null;
            this.actRegion = null;
            this.actFeeType = 0;
            this.actTypeId = "";
            this.actFeeTypeName = "默认";
            this.actTypeName = "类型";
        }
    }

    public FilterKidsPartyBean() {
        FilterAreaBean lifeAddress = CacheHelp.instance().getLifeAddress();
        if (lifeAddress != null) {
            this.cityId = lifeAddress.cityId;
        } else {
            this.cityId = CacheHelp.instance().createDefaultAddress().getAdCode();
        }
    }

    public FilterKidsPartyBean(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;

    }

    public FilterKidsPartyBean(String name, String actTypeId, boolean isSelect) {
        this.name = name;
        this.actTypeId = actTypeId;
        this.isSelect = isSelect;
    }

    /**
     * null, or any value outside 0 to 4, gives the placeholder "活动阶段"; for example, actStatus 3
     * gives "活动中".
     */
    public String getActStatusStr() {
        if (actStatus == null) {
            return "活动阶段";
        } else if (actStatus == 0) {
            return "报名未开始";
        } else if (actStatus == 1) {
            return "报名中";
        } else if (actStatus == 2) {
            return "活动未开始";
        } else if (actStatus == 3) {
            return "活动中";
        } else if (actStatus == 4) {
            return "活动结束";
        }
        return "活动阶段";
    }
}
