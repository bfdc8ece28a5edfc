/*
 * Holds one row of the paged invite record list that the presenter delivers under code 102. It
 * stores the invited rider's avatar, name, completed order count, creation time, grant type, id,
 * copy text and award type. Most fields have a getter and a setter. copyWrite and awardType have
 * only getters.
 */
package com.belbeto.member.invitedelivery;

public class InviteDeliveryManRecord {
    private String inviteDeliveryAvatar;
    private String inviteDeliveryUserName;
    private int complateOrderNumber; //完成订单数量
    private String createTime;
    private int couponGrantType;
    private String deliveryId;
    private String copyWrite;
    /**
     * Read through getAwardType only. No setter is defined for it.
     */
    private int awardType;

    public String getCopyWrite() {
        return copyWrite;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getInviteDeliveryAvatar() {
        return inviteDeliveryAvatar;
    }

    public void setInviteDeliveryAvatar(String inviteDeliveryAvatar) {
        this.inviteDeliveryAvatar = inviteDeliveryAvatar;
    }

    public String getInviteDeliveryUserName() {
        return inviteDeliveryUserName;
    }

    public void setInviteDeliveryUserName(String inviteDeliveryUserName) {
        this.inviteDeliveryUserName = inviteDeliveryUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * An int code from the record response. Its meaning is not interpreted here.
     */
    public int getCouponGrantType() {
        return couponGrantType;
    }

    public void setCouponGrantType(int couponGrantType) {
        this.couponGrantType = couponGrantType;
    }

    public int getComplateOrderNumber() {
        return complateOrderNumber;
    }

    public void setComplateOrderNumber(int complateOrderNumber) {
        this.complateOrderNumber = complateOrderNumber;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }
}
