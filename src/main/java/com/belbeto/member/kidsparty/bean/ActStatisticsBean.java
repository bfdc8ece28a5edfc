/*
 * Aggregated statistics for an activity: applications, successful applications, income, page
 * views, unique visitors and share figures, with the share-driven numbers kept apart from the
 * totals. Every field is a plain accessor except getTotalIncomeStr, which turns the income, held
 * as a long in hundredths, into display text.
 */
package com.belbeto.member.kidsparty.bean;

import com.vallevan.baselib.tools.DecimalUtils;

public class ActStatisticsBean {
    private int totalApplyNum;
    private int totalApplySuccessNum;
    /**
     * Stored in hundredths of the display unit, going by the division by 100 in getTotalIncomeStr.
     */
    private long totalIncome;
    private int totalPageView;
    /**
     * Share-driven counts are held separately from the overall totals, and nothing here enforces
     * any relation between the two.
     */
    private int totalShareApplyNum;
    private int totalShareApplySuccessNum;
    private int totalShareNum;
    private int totalShareUniqueVisitor;
    private int totalUniqueVisitor;

    public long getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(long totalIncome) {
        this.totalIncome = totalIncome;
    }

    /**
     * Zero returns "0" at once. Otherwise the income is divided by 100.0 at scale 2 and passed to
     * stripTrailing00, so 123456 becomes 1234.56 before stripping.
     */
    public String getTotalIncomeStr(){
        if (totalIncome == 0) return "0";
        return DecimalUtils.stripTrailing00(DecimalUtils.div(totalIncome, 100.0,2));
    }

    public int getTotalApplyNum() {
        return totalApplyNum;
    }

    public void setTotalApplyNum(int totalApplyNum) {
        this.totalApplyNum = totalApplyNum;
    }

    public int getTotalApplySuccessNum() {
        return totalApplySuccessNum;
    }

    public void setTotalApplySuccessNum(int totalApplySuccessNum) {
        this.totalApplySuccessNum = totalApplySuccessNum;
    }

    public int getTotalPageView() {
        return totalPageView;
    }

    public void setTotalPageView(int totalPageView) {
        this.totalPageView = totalPageView;
    }

    public int getTotalShareApplyNum() {
        return totalShareApplyNum;
    }

    public void setTotalShareApplyNum(int totalShareApplyNum) {
        this.totalShareApplyNum = totalShareApplyNum;
    }

    public int getTotalShareApplySuccessNum() {
        return totalShareApplySuccessNum;
    }

    public void setTotalShareApplySuccessNum(int totalShareApplySuccessNum) {
        this.totalShareApplySuccessNum = totalShareApplySuccessNum;
    }

    public int getTotalShareNum() {
        return totalShareNum;
    }

    public void setTotalShareNum(int totalShareNum) {
        this.totalShareNum = totalShareNum;
    }

    public int getTotalShareUniqueVisitor() {
        return totalShareUniqueVisitor;
    }

    public void setTotalShareUniqueVisitor(int totalShareUniqueVisitor) {
        this.totalShareUniqueVisitor = totalShareUniqueVisitor;
    }

    public int getTotalUniqueVisitor() {
        return totalUniqueVisitor;
    }

    public void setTotalUniqueVisitor(int totalUniqueVisitor) {
        this.totalUniqueVisitor = totalUniqueVisitor;
    }
}
