package com.belbeto.member.live2.variety.popu.redPacket.bean;

/** IM notice of a red packet sent in the room; packet type 3 is a password packet opened by sending wishContent. */
public class LiveRedPacketMsg {
    private String redPacketId;
    private int packetType;
    private String wishContent;
    private String avatar;
    private String nickname;

    public String getRedPacketId() {
        return redPacketId;
    }

    public int getPacketType() {
        return packetType;
    }

    public String getWishContent() {
        return wishContent;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
