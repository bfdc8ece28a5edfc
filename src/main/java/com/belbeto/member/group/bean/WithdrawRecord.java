/*
 * One row of the wallet flow list, read through getters. withdrawType is the only public field and
 * has no getter.
 */
package com.belbeto.member.group.bean;

import java.io.Serializable;

/** One wallet flow (income or withdrawal) row. */
public class WithdrawRecord implements Serializable {
    private String id;
    private String title;
    private String entries;
    private int flowType;
    private int status;
    public int withdrawType;
    private int bizType;
    private int incomeType;
    /**
     * The amount exists twice: amount as a raw long and formatAmount as display text. Nothing here
     * converts one into the other, so changing one leaves the other as it was.
     */
    private long amount;
    private String formatAmount;
    private String dateStr;
    private String dateFormat;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEntries() {
        return entries;
    }

    public int getFlowType() {
        return flowType;
    }

    public int getStatus() {
        return status;
    }

    public int getBizType() {
        return bizType;
    }

    public int getIncomeType() {
        return incomeType;
    }

    public long getAmount() {
        return amount;
    }

    public String getFormatAmount() {
        return formatAmount;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getDateFormat() {
        return dateFormat;
    }
}
