/*
 * Carries a group-buy activity's status (id, remaining quota, full flag and countdown) and exposes
 * it through getters.
 */
package com.belbeto.member.order;

import java.io.Serializable;

public class PinOrderStatusBean implements Serializable {

    private String actId;
    private int remainQuota;
    private int fullFlag;
    private long countdownTime;

    public String getActId() {
        return actId;
    }


    public int getFullFlag() {
        return fullFlag;
    }


    /**
     * Returns the quota as text, so 0 becomes "0".
     */
    public String getRemainQuota() {
        return String.valueOf(remainQuota);
    }


    public long getCountdownTime() {
        return countdownTime;
    }

}
