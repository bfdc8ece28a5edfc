/*
 * Serializable record of one past lottery: the activity id, the creation time string, the prize's
 * name, picture, value and number, and the win count. Each field has a getter and setter pair. No
 * value is checked or converted here, so createTime is returned exactly as it was stored, and any
 * date formatting must happen where it is displayed. Being Serializable lets a history entry be
 * handed to a detail screen.
 */
package com.belbeto.member.kidsparty.bean;

import java.io.Serializable;

public class KidsPartyLotteryHistory implements Serializable {

    private String actId;
    private String createTime;
    private String prizeName;
    private String prizePic;
    private int prizeValue;
    private int winNum;
    private int prizeNumber;

    public int getPrizeNumber() {
        return prizeNumber;
    }

    public void setPrizeNumber(int prizeNumber) {
        this.prizeNumber = prizeNumber;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActId() {
        return actId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizePic(String prizePic) {
        this.prizePic = prizePic;
    }

    public String getPrizePic() {
        return prizePic;
    }

    public void setPrizeValue(int prizeValue) {
        this.prizeValue = prizeValue;
    }

    public int getPrizeValue() {
        return prizeValue;
    }

    public void setWinNum(int winNum) {
        this.winNum = winNum;
    }

    public int getWinNum() {
        return winNum;
    }
}
