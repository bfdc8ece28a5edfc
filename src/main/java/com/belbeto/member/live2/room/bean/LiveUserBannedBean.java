/*
 * Holds a banned member's account, nickname and avatar. The ban flag can be set but not read
 * through this class.
 */
package com.belbeto.member.live2.room.bean;

/** A member banned from chatting in the room. */
public class LiveUserBannedBean {
    private String memberAccount;
    private String nickName;
    private String avatar;
    private boolean ban;

    public String getMemberAccount() {
        return memberAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }
}
