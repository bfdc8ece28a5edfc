/*
 * Holds a tab's type and display name, both fixed by the constructor. couponPlanId is never
 * assigned in this class, so constructed instances return null for it.
 */
package com.belbeto.member.invite.bean;

public class InviteTabBean {
    private int type;
    private String tabName;
    private String couponPlanId;

    public InviteTabBean(int type,String tabName) {
        this.type = type;
        this.tabName = tabName;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return tabName;
    }

    public String getCouponPlanId() {
        return couponPlanId;
    }
}
