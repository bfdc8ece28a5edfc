package com.belbeto.member.pinplay.bean;

/**
 * 描    述：创建即兴实体
 */
public class SceneCreateBean {
    /**
     * 是否需要支付
     */
    public int payFlag;

    /**
     * 活动id
     */
    public String actId;

    /**
     * 订单id
     */
    public String orderId;
}
