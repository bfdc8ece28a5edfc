/*
 * Holds the sign-up form setup for one activity: its id, fee, fee type, a child-info limit and a
 * list of interaction entries. The fee is stored as a long in hundredths and offered as display
 * text in two forms.
 */
package com.belbeto.member.kidsparty.bean;

import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class ActChildFormInfo {
    private String actId;
    private long applyFee;
    private int applyFeeType;
    private int childInfoLimit;
    private List<InteractionBean> interaction;

    public long getApplyFee() {
        return applyFee;
    }

    /**
     * Zero returns "0" at once. Otherwise the fee is divided by 100 at scale 2 and its trailing
     * zeros stripped, so 1250 gives "12.5".
     */
    public String getApplyFeeStr() {
        if (applyFee == 0) return "0";
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(applyFee,100d,2));
    }

    /**
     * Uses the same division as getApplyFeeStr but passes the result through stripTrailing00
     * instead of stripTrailingZeros.
     */
    public String getApplyFee00(){
        if (applyFee == 0) return "0";
        return DecimalUtils.stripTrailing00(DecimalUtils.div(applyFee,100d,2));
    }

    public void setApplyFee(long applyFee) {
        this.applyFee = applyFee;
    }

    public int getApplyFeeType() {
        return applyFeeType;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getChildInfoLimit() {
        return childInfoLimit;
    }

    public void setChildInfoLimit(int childInfoLimit) {
        this.childInfoLimit = childInfoLimit;
    }

    public List<InteractionBean> getInteraction() {
        return interaction;
    }

    public void setInteraction(List<InteractionBean> interaction) {
        this.interaction = interaction;
    }

}
