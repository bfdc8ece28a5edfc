package com.belbeto.member.live2.streaming.bean;

/** IM payload announcing that a user was made (adminFlag 1) or removed (0) as room administrator. */
public class LiveAdminMsg {
    private String userId;
    private int adminFlag;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(int adminFlag) {
        this.adminFlag = adminFlag;
    }
}
