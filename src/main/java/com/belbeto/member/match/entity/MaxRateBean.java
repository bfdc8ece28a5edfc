/*
 * Holds a set of commission-share settings: one id plus six rate values, each with a plain getter
 * and setter and no logic.
 */
package com.belbeto.member.match.entity;

/**
 * 最大参数配置
 */
public class MaxRateBean {

    /**
     * id : 1
     * organizerCommisionRate : 8
     * holdCommisionRate : 2.2
     * joinShopCommisionRate : 10
     * platCommisionRate : 90
     * shareCommission : 3
     */

    private String id;
    private int organizerCommisionRate; // 活动主办方100%比例
    /**
     * holdCommisionRate is the only rate typed as double, so it can hold a fractional value. The
     * other five rates are int and hold whole numbers only, so switching this field to int would
     * lose any fractional part.
     */
    private double holdCommisionRate; // 发布方 51口碑比例
    private int joinShopCommisionRate; // 参与方 49口碑比例
    private int platCommisionRate; // 平台比例
    private int shareCommission; // 分享走口碑比例-佣金
    /**
     * Unlike the four fields above, this one and shareCommission are spelled "Commission". Any
     * mapping by field name must match each spelling exactly as written.
     */
    private int playerCommissionRate; // 主播口碑比例

    public int getShareCommission() {
        return shareCommission;
    }

    public void setShareCommission(int shareCommission) {
        this.shareCommission = shareCommission;
    }

    public int getPlayerCommissionRate() {
        return playerCommissionRate;
    }

    public void setPlayerCommissionRate(int playerCommissionRate) {
        this.playerCommissionRate = playerCommissionRate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrganizerCommisionRate() {
        return organizerCommisionRate;
    }

    public void setOrganizerCommisionRate(int organizerCommisionRate) {
        this.organizerCommisionRate = organizerCommisionRate;
    }

    public double getHoldCommisionRate() {
        return holdCommisionRate;
    }

    public void setHoldCommisionRate(double holdCommisionRate) {
        this.holdCommisionRate = holdCommisionRate;
    }

    public int getJoinShopCommisionRate() {
        return joinShopCommisionRate;
    }

    public void setJoinShopCommisionRate(int joinShopCommisionRate) {
        this.joinShopCommisionRate = joinShopCommisionRate;
    }

    public int getPlatCommisionRate() {
        return platCommisionRate;
    }

    public void setPlatCommisionRate(int platCommisionRate) {
        this.platCommisionRate = platCommisionRate;
    }
}
