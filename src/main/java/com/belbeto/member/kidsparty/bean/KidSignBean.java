/*
 * One row of a check-in or check-out list as the server sends it; vipId is a long here, while
 * other beans carry member ids as strings.
 */
package com.belbeto.member.kidsparty.bean;

/**
 * A participant in a check-in or check-out list.
 */
public class KidSignBean {
    private long vipId;
    private String nickname;
    private String avatar;
    private String operateTime;

    public long getVipId() {
        return vipId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
