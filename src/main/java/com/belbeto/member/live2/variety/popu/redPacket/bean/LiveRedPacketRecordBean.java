/*
 * Serializable row model for the red-packet record list: two int flags, display strings, the
 * packet id and type, and the wish text, exposed through plain getters and setters.
 */
package com.belbeto.member.live2.variety.popu.redPacket.bean;

import java.io.Serializable;

public class LiveRedPacketRecordBean implements Serializable {

    /**
     * LiveRedPacketRecordAdapter treats allDrawed 2 as fully taken and disables the confirm
     * button; other values enable it.
     */
    private int allDrawed;
    /**
     * meDrawed 2 makes the adapter show tv_open; any other value hides it.
     */
    private int meDrawed;
    private String nickname;
    private String packetTypeDesc;
    private String redPacketId;
    /**
     * Shown as-is in the time column, so the text arrives already formatted.
     */
    private String sendTimeStr;
    /**
     * packetType is the numeric code; packetTypeDesc is the text the adapter actually displays.
     */
    private int packetType;
    private String wishContent;

    public int getAllDrawed() {
        return allDrawed;
    }

    public void setAllDrawed(int allDrawed) {
        this.allDrawed = allDrawed;
    }

    public int getMeDrawed() {
        return meDrawed;
    }

    public void setMeDrawed(int meDrawed) {
        this.meDrawed = meDrawed;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPacketTypeDesc() {
        return packetTypeDesc;
    }

    public void setPacketTypeDesc(String packetTypeDesc) {
        this.packetTypeDesc = packetTypeDesc;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public void setSendTimeStr(String sendTimeStr) {
        this.sendTimeStr = sendTimeStr;
    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public String getWishContent() {
        return wishContent;
    }

    public void setWishContent(String wishContent) {
        this.wishContent = wishContent;
    }
}
