/*
 * Carries a gift event: who sent it, which gift it is, and its combo data. nowGiftNum and count
 * are the only fields with setters, so a receiver can move the animation forward on the same
 * object while the sender and gift fields stay as parsed.
 */
package com.belbeto.member.live2.streaming.bean;

/** Gift animation message (IM system type 12); count is the combo number the animation has reached. */
public class LiveImGiftMsg {
    private String vipId;
    private String nickName;
    private String avatar;
    private String giftId;
    private String giftName;
    private String giftImg;
    private String comboId;
    private int lastGiftNum;
    private int nowGiftNum;
    /**
     * Starts at the parsed value and is changed only through setCount.
     */
    private int count;
    private int isDouble;

    public String getVipId() {
        return vipId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getComboId() {
        return comboId;
    }

    public int getLastGiftNum() {
        return lastGiftNum;
    }

    public int getNowGiftNum() {
        return nowGiftNum;
    }

    public void setNowGiftNum(int nowGiftNum) {
        this.nowGiftNum = nowGiftNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Combo gifts (isDouble 1) are counted up one by one. */
    public boolean isDouble() {
        // Any value other than 1, including the default 0, is treated as a single gift with no
        // count-up.
        return isDouble == 1;
    }
}
