/*
 * One entry in the home activity list. It carries list fields such as title, place, tags,
 * distance, start-date parts, fee, status flags and the publisher. It extends BaseResponseEntity
 * and implements MultiItemEntity, so the itemType given at construction selects the adapter row
 * layout. formatDistance and getStartDateFormat build display text from raw strings.
 */
package com.belbeto.member.kidsparty.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class KidsPartyHomeBean extends BaseResponseEntity implements MultiItemEntity {

    /**
     * A boolean kept separately from the int isHotAct field. Nothing in this class links the two.
     */
    public boolean isHot;


    public KidsPartyHomeBean(int itemType) {
        this.itemType = itemType;
    }

    //列表使用
    public String id;
    public String title;
    public String actPlaceAddr;
    public List<String> actTypes;
    public String distance;//距离自己多少米

    public String actStartDate;//活动开始时间  日期部分
    public String dayOfWeek;//活动开始时间  星期部分
    public String actStartTime;//活动开始时间  时间部分

    public String applyFee;//报名费用
    public int applyFeeType;//报名费用类型

    public String introUrl;

    public int appliedFlag;//该用户是否已申请过该活动
    public int actStatus;//活动状态，0报名未开始 1报名中 2活动未开始 3活动中 4 活动结束  5 活动关闭
    public int isHotAct;//是否为热门活动
    public int isRecommendAct;//是否为推荐活动
    public int myActFlag;//该活动是否为我创建的活动
    public String vipId;//发布者
    public String referencedNum;
    public int applySuccessNum;//报名人数


    @Override
    public int getItemType() {
        return itemType;
    }

    public int itemType;

    /**
     * Formats the meter string passed in rather than the distance field. For example, "1500"
     * becomes DecimalUtils.div(1500, 1000.0, 2) with its trailing zeros stripped, plus "km", and
     * values under 1000 keep meters with "m". Empty or null input gives "". Non-numeric input
     * throws NumberFormatException from Double.parseDouble.
     */
    public String formatDistance(String meter) {
        if (TextUtils.isEmpty(meter)) return "";
        double meterNum = Double.parseDouble(meter);
        if (meterNum >= 1000.0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(meterNum, 1000.0, 2)) + "km";
        }
        return DecimalUtils.stripTrailingZeros(meterNum) + "m";
    }

    /**
     * Joins date, weekday and time, putting two spaces after each of the first two. Null parts are
     * skipped, so a missing weekday gives "date  time".
     */
    public String getStartDateFormat() {
        StringBuilder sb = new StringBuilder();
        if (actStartDate != null) {
            sb.append(actStartDate).append("  ");
        }
        if (dayOfWeek != null) {
            sb.append(dayOfWeek).append("  ");
        }
        if (actStartTime != null) {
            sb.append(actStartTime);
        }
        return sb.toString();
    }
}
