/*
 * Holds one integer field, isVipGroupLeader, read and written through a plain getter and setter.
 */
package com.belbeto.member.detail;

public class IdentifyBean {
    int isVipGroupLeader;

    public int getIsVipGroupLeader() {
        return isVipGroupLeader;
    }

    public void setIsVipGroupLeader(int isVipGroupLeader) {
        this.isVipGroupLeader = isVipGroupLeader;
    }
}
