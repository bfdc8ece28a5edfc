package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

/** A guest (or the anchor) of the room that a gift or an interaction can go to. */
public class LiveGuestBean implements Serializable {
    private String vipId;
    private String nickname;
    private String avatar;
    private ExtraAvatar extraAvatar;
    private int roleType;
    private boolean select;

    public String getVipId() {
        return vipId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public ExtraAvatar getExtraAvatar() {
        return extraAvatar;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
