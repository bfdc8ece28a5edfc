/*
 * Carries the member's current growth level and the distance to the next level, and turns the raw
 * numbers into display text for the current growth value and the next-level hint.
 */
package com.belbeto.member.membership.bean;

import com.vallevan.baselib.tools.DecimalUtils;

public class MemberCurrentLevelData {
    private String levelId;// 成长等级id
    private String levelName;// 成长值等级
    private int levelNo;// 当前等级
    public long currGrowthValue; // 当前成长值
    private String nextGrowthLvName;// 下一等级成长
    private long nextGrowthValue;// 下一等级成长
    private String currGrowthLvName;// 当前成长

    public int getLevelNo() {
        return levelNo;
    }

    public String getLevelId() {
        return levelId;
    }

    /**
     * Values below 100000 come back as plain digits, e.g. 99999 gives "99999". From 100000 up, the
     * value goes through DecimalUtils.div with 10000.0 and scale 2, trailing zeros are stripped,
     * and "w" is appended.
     */
    public String getCurrGrowthValue() {
        if (currGrowthValue < 100000) {
            return String.valueOf(currGrowthValue);
        } else {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(currGrowthValue, 10000.0, 2)) + "w";
        }
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCurrGrowthLvName() {
        return currGrowthLvName;
    }

    public void setCurrGrowthLvName(String currGrowthLvName) {
        this.currGrowthLvName = currGrowthLvName;
    }

    public String getNextGrowthLvName() {
        return nextGrowthLvName;
    }

    public long getNextGrowthValue() {
        return nextGrowthValue;
    }

    /**
     * A nextGrowthValue of 0 is read as the top level and returns the fixed top-level message.
     * Otherwise the sentence names nextGrowthLvName and the raw nextGrowthValue, e.g. "V3" and 500
     * give a sentence ending in "500成长值".
     */
    public String getNextTip() {
        if (nextGrowthValue == 0) {
            return "您已达到最高等级";
        } else {
            return "距离 " + nextGrowthLvName + " 还需要购买" + nextGrowthValue + "成长值";
        }
    }
}
