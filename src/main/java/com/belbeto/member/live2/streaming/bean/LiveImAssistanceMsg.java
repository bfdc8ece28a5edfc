/*
 * Serializable IM message about an assistance gift. It names the sender, up to two recipients, the
 * gift's name and image URL, and a count. Every field is a plain property with only Java's default
 * values.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

/**
 * 助力礼物
 */
public class LiveImAssistanceMsg implements Serializable {
    private String nickName;
    private String toNickName;
    private String giftName;
    private String giftImgUrl;
    /**
     * Number of gifts; it reads 0 when not supplied.
     */
    private int num;
    /**
     * Stored separately from toNickName; nothing here requires either one to be set.
     */
    private String toNickName2;

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getToNickName2() {
        return toNickName2;
    }

    public void setToNickName2(String toNickName2) {
        this.toNickName2 = toNickName2;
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

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }
}
