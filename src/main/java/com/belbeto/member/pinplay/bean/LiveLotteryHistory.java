/*
 * Holds one live-stream lottery record: activity id, creation time, prize name, picture and value,
 * win count, and prize number. All fields are private and exposed through plain getter and setter
 * pairs with no logic, so Gson or callers fill it field by field.
 */
package com.belbeto.member.pinplay.bean;

public class LiveLotteryHistory {
    private String actId;
    private String createTime;
    private String prizeName;
    private String prizePic;
    private int prizeValue;
    private int winNum;
    private int  prizeNumber;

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
