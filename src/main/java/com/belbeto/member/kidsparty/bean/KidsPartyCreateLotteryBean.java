/*
 * Serializable form for creating an activity lottery. It holds the activity id, a duration, and
 * the prize name, count, picture and value, each with a getter and setter pair and no logic. Being
 * Serializable lets a half-filled form be passed between screens.
 */
package com.belbeto.member.kidsparty.bean;

import java.io.Serializable;

public class KidsPartyCreateLotteryBean  implements Serializable {
    private String actId;

    private int duration;
    private String prizeName;// 奖品名称
    /**
     * Prize count and value are Strings here, while KidsPartLotteryDetailBean and
     * KidsPartyLotteryHistory hold them as ints. Any numeric check on this form has to parse them
     * first.
     */
    private String prizeNumber;
    private String prizePic;// 奖品照片
    private String prizeValue;// 奖品价值

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeNumber() {
        return prizeNumber;
    }

    public void setPrizeNumber(String prizeNumber) {
        this.prizeNumber = prizeNumber;
    }

    public String getPrizePic() {
        return prizePic;
    }

    public void setPrizePic(String prizePic) {
        this.prizePic = prizePic;
    }

    public String getPrizeValue() {
        return prizeValue;
    }

    public void setPrizeValue(String prizeValue) {
        this.prizeValue = prizeValue;
    }
}
