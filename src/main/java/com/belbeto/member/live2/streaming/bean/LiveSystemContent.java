/*
 * Snapshot of room counters: online count, popularity, orders, products and an amount. It also
 * holds a list of VIP avatars. All members are plain get/set pairs, populated elsewhere.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Desc:系统消息实体类
 */
public class LiveSystemContent implements Serializable {

    /**
     * 在线人数
     */
    private int onlineMemberNum;
    /**
     * 人气值
     */
    private int popularityValue;
    /**
     * 订单数
     */
    private int orderNum;
    /**
     * 商品数
     */
    private int productNum;
    /**
     * 咖分期数量
     */
    private long kfbAmount;
    /**
     * Null when absent; an empty list and null are both possible and must be handled separately.
     */
    private List<LiveVipAvatar> vipAvatar;

    /**
     * All int counters default to 0 when a field is missing from the source.
     */
    public int getOnlineMemberNum() {
        return onlineMemberNum;
    }

    public void setOnlineMemberNum(int onlineMemberNum) {
        this.onlineMemberNum = onlineMemberNum;
    }

    public int getPopularityValue() {
        return popularityValue;
    }

    public void setPopularityValue(int popularityValue) {
        this.popularityValue = popularityValue;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    /**
     * The only long counter here, so it can exceed the int range the other counters are limited
     * to.
     */
    public long getKfbAmount() {
        return kfbAmount;
    }

    public void setKfbAmount(long kfbAmount) {
        this.kfbAmount = kfbAmount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<LiveVipAvatar> getVipAvatar() {
        return vipAvatar;
    }

    public void setVipAvatar(List<LiveVipAvatar> vipAvatar) {
        this.vipAvatar = vipAvatar;
    }
}
