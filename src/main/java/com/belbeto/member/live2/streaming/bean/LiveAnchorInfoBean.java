package com.belbeto.member.live2.streaming.bean;

import java.math.BigDecimal;

/** Card of an anchor's shop: avatar, name, collector count and whether the viewer collected it. */
public class LiveAnchorInfoBean {
    private String avatar;
    private String nickName;
    private BigDecimal vipCollectShopCount;
    private boolean isCollected;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public BigDecimal getVipCollectShopCount() {
        return vipCollectShopCount;
    }

    public boolean getIsCollected() {
        return isCollected;
    }
}
