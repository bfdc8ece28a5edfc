/*
 * Carries a support result as two long counters and an int rank, each with a plain get/set pair.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LiveTalentSupportResultBean implements Serializable {
    /**
     * Long values, so large totals do not overflow as an int would.
     */
    private long boostValue;
    private long kfb;
    private int rank;

    public long getBoostValue() {
        return boostValue;
    }

    public void setBoostValue(long boostValue) {
        this.boostValue = boostValue;
    }

    public long getKfb() {
        return kfb;
    }

    public void setKfb(long kfb) {
        this.kfb = kfb;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
