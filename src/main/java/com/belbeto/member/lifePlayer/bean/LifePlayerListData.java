/*
 * Row data for LifePlayerAdapter, with getters only. Type 1 rows read invitedNickname and amount,
 * and other rows read orderName, playerCommissionAmount and commissionTime.
 */
package com.belbeto.member.lifePlayer.bean;

public class LifePlayerListData {

    private String avatar, commissionTime,orderName;
    /**
     * Both amounts go through DecimalUtils.amountFormat00 before display.
     */
    private long playerCommissionAmount, amount;

    public String getAvatar() {
        return avatar;
    }

    public String getCommissionTime() {
        return commissionTime;
    }


    public String getOrderName() {
        return orderName;
    }

    public long getPlayerCommissionAmount() {
        return playerCommissionAmount;
    }

    public long getAmount() {
        return amount;
    }

    private String invitedNickname;

    public String getInvitedNickname() {
        return invitedNickname;
    }
}
