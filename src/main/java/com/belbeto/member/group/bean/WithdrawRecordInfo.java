/*
 * Detail of one withdrawal. The amounts, the apply and grant times, and the order number are all
 * strings, shown as given.
 */
package com.belbeto.member.group.bean;

import java.io.Serializable;

/** Detail of one withdrawal. */
public class WithdrawRecordInfo implements Serializable {
    private String title;
    private String status;
    private String formatAmount;
    private String formatAmount2;
    private String grantTime;
    private String applyTime;
    private String orderSn;
    private String remark;
    private String bankName;
    /**
     * walletBankName is public and has no getter, unlike bankName. The two are separate fields
     * with no link between them here.
     */
    public String walletBankName;

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getFormatAmount() {
        return formatAmount;
    }

    public String getFormatAmount2() {
        return formatAmount2;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getRemark() {
        return remark;
    }

    public String getBankName() {
        return bankName;
    }
}
