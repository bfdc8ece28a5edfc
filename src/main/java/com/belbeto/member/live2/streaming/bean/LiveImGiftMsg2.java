/*
 * Holds one gift message's sender, gift and count as mutable fields, each with a plain getter and
 * setter, so it can be filled by a JSON mapper or by hand and read back by the chat list.
 */
package com.belbeto.member.live2.streaming.bean;

/** Gift chat message (IM type 108), also shown in the chat list as JSON text. */
public class LiveImGiftMsg2 {
    private String userId;
    private String nickName;
    private String giftName;
    private String giftImg;
    /**
     * num is a primitive int, so the gift count is whole and reads 0 when it was never set.
     */
    private int num;
    /**
     * isDouble is kept as an int rather than a boolean, and an unset value reads 0.
     */
    private int isDouble;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }
}
