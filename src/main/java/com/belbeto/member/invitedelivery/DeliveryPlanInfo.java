/*
 * Holds the details of one rider-invite reward plan: its timing, status, reward type, amounts in
 * cents, the rule text, invite code and order threshold. The invite screen reads the raw fields to
 * choose its behaviour. It uses the getFormat* methods to show each amount in yuan.
 */
package com.belbeto.member.invitedelivery;

import java.math.BigDecimal;

public class DeliveryPlanInfo {
    private String couponPlanId;


    private int planStartTime;
    private int planEndTime;

    private int couponPrice;     //优惠金额

    /**
     * Shown on the invite screen as the number of riders already invited.
     */
    private int inviteNumber;//邀请人成功邀请的人数
    /**
     * Public field that the activity reads directly. 0 shows coupon wording and images, and any
     * other value shows wallet wording.
     */
    public int awardType;//奖励类型 0优惠券，1现金 2红包
    /**
     * The activity blocks inviting when this is 1 or when it is 3 or 4. Any other value, the
     * default 0 included, lets the invite buttons work.
     */
    public int planStatus;//1未开始 3、4已结束

    /**
     * Treated as cents: getFormatInviteAwardAmount divides it by 100.
     */
    private int inviteAwardAmount;//邀请人的奖励金额


    private String activityRule;//活动规则

    private int inviteChannelType;

    private String inviteCode;

    private String marketUserName; //营销人员昵称


    private int invitedCouponPrice;//	优惠金额  被邀请人获得的优惠金额  单位：分


    /**
     * Passed to the record list as the completed-order target shown in progress text such as
     * "3/10单".
     */
    private int inviteDeliveryOrderNumber;
    private int numberOfFinishDelivery;

    public int getNumberOfFinishDelivery() {
        return numberOfFinishDelivery;
    }

    /**
     * All three formatters divide by 100 at scale 2 with HALF_UP and then strip trailing zeros. So
     * 1234 gives "12.34" and 500 gives "5".
     */
    public String getFormatCouponPrice() {
        return BigDecimal.valueOf(couponPrice).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public String getFormatInviteAwardAmount() {
        return BigDecimal.valueOf(inviteAwardAmount).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public String getFormatInvitedCouponPrice() {
        return BigDecimal.valueOf(invitedCouponPrice).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public String getCouponPlanId() {
        return couponPlanId;
    }

    public void setCouponPlanId(String couponPlanId) {
        this.couponPlanId = couponPlanId;
    }

    public int getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(int planStartTime) {
        this.planStartTime = planStartTime;
    }

    public int getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(int planEndTime) {
        this.planEndTime = planEndTime;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getInviteNumber() {
        return inviteNumber;
    }

    public void setInviteNumber(int inviteNumber) {
        this.inviteNumber = inviteNumber;
    }

    public int getInviteAwardAmount() {
        return inviteAwardAmount;
    }

    public void setInviteAwardAmount(int inviteAwardAmount) {
        this.inviteAwardAmount = inviteAwardAmount;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public int getInviteChannelType() {
        return inviteChannelType;
    }

    public void setInviteChannelType(int inviteChannelType) {
        this.inviteChannelType = inviteChannelType;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getMarketUserName() {
        return marketUserName;
    }

    public void setMarketUserName(String marketUserName) {
        this.marketUserName = marketUserName;
    }

    public int getInvitedCouponPrice() {
        return invitedCouponPrice;
    }

    public void setInvitedCouponPrice(int invitedCouponPrice) {
        this.invitedCouponPrice = invitedCouponPrice;
    }

    public int getInviteDeliveryOrderNumber() {
        return inviteDeliveryOrderNumber;
    }

    public void setInviteDeliveryOrderNumber(int inviteDeliveryOrderNumber) {
        this.inviteDeliveryOrderNumber = inviteDeliveryOrderNumber;
    }
}
