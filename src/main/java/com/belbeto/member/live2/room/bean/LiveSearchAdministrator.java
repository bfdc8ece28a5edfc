package com.belbeto.member.live2.room.bean;

/** A member found when searching for room administrators; flag tells whether they are one. */
public class LiveSearchAdministrator {
    private String vipId;
    private String avatar;
    private String nickname;
    private Boolean flag;

    public String getVipId() {
        return vipId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
