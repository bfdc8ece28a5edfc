/*
 * Follow-state pair of a vipId and an int followStatus, both set by the only constructor.
 */
package com.belbeto.member.pinplay.bean;

public class FollowEty {

    public String vipId;//门店id
    public int followStatus; //关注状态 0 未关注 1 已关注 2及互相关注

    public FollowEty(String vipId, int followStatus) {
        this.vipId = vipId;
        this.followStatus = followStatus;
    }
}
