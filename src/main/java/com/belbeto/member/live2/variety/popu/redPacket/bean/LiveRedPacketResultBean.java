package com.belbeto.member.live2.variety.popu.redPacket.bean;

/** One member's share of a grabbed red packet; best is 1 for the largest share. */
public class LiveRedPacketResultBean {
    private String nickname;
    private String avatar;
    private String drawTime;
    private String amount;
    private int best;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDrawTime() {
        return drawTime;
    }

    public String getAmount() {
        return amount;
    }

    public int getBest() {
        return best;
    }
}
