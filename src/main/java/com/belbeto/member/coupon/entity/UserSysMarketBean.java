package com.belbeto.member.coupon.entity;

import java.io.Serializable;

/** A system marketing popup: its poster and where a tap leads. */
public class UserSysMarketBean implements Serializable {
    private int jumpType;
    private String jumpUrl;
    private String showPostImage;

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getShowPostImage() {
        return showPostImage;
    }
}
