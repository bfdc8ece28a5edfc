/*
 * Holds income and expense totals and renders them as labelled or plain two-decimal text.
 */
package com.belbeto.member.group.bean;

import com.vallevan.baselib.tools.DecimalUtils;

public class WithdrawRecordTotal {

    private long inAmount;
    private long outAmount;

    /**
     * A weixinpay of 1 appends inAmount unconverted after a fixed label; any other value uses a
     * longer prefix and the amount divided by 100 in "0.00" form, so 1234 gives the prefix
     * followed by "12.34".
     */
    public String getIncome(int weixinpay) {
        if (weixinpay==1){
            return "\u6536\u5165" + inAmount;
        }
        return "\u6536\u5165\uffe5" + DecimalUtils.format("0.00", DecimalUtils.div(inAmount, 100.0,2));
    }

    public void setIncome(int inAmount) {
        this.inAmount = inAmount;
    }

    public String getExpend(int weixinpay) {
        if (weixinpay==1){
            return "\u652f\u51fa" + outAmount;
        }
        // Only this formatted path uses the absolute value, so an outAmount of -500 shows as
        // "5.00"; the raw path above keeps the sign.
        return "\u652f\u51fa\uffe5" + DecimalUtils.format("0.00", DecimalUtils.div(Math.abs(outAmount), 100.0,2));
    }

    /** Plain amounts in yuan (two places) for screens that add the currency sign themselves. */
    public String getIncome() {
        return DecimalUtils.format("0.00", DecimalUtils.div(inAmount, 100.0, 2));
    }

    public String getExpend() {
        return DecimalUtils.format("0.00", DecimalUtils.div(Math.abs(outAmount), 100.0, 2));
    }

    public void setExpend(int outAmount) {
        this.outAmount = outAmount;
    }
}
