/*
 * Holds income figures: summary profit totals and the per-order fields that
 * LifePlayerSignDetailAdapter displays. Amounts are longs that the adapters pass to DecimalUtils
 * for display. getKfb is the only member that formats anything itself.
 */
package com.belbeto.member.lifePlayer.bean;

public class LifePlayerIncomeData {
    /**
     * Summary profit values; the fields named with "last" sit beside the current ones and have
     * matching getters.
     */
    private long inviteVipProfit, unlockProfit, giftProfit, totalProfit, lastGiftProfit, lastInviteVipProfit, predictProfit, lastUnlockProfit;
    private long kfb;

    /**
     * Builds the suffix appended to the order amount line. A kfb of 5 gives "  |  咖妃：5", and zero
     * or a negative value gives an empty string, so nothing is appended.
     */
    public String getKfb() {
        if (kfb > 0) {
            return "  |  咖妃：" + kfb;
        } else {
            return "";
        }
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public long getProfitAmount() {
        return profitAmount;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    /**
     * Per-order fields read by LifePlayerSignDetailAdapter: receiptTime is shown for type 1 and
     * orderTime for types 2 and 3.
     */
    private long orderAmount, profitAmount;
    private String orderSn, orderTime, receiptTime, title;

    public String getTitle() {
        return title;
    }

    public long getInviteVipProfit() {
        return inviteVipProfit;
    }

    public long getUnlockProfit() {
        return unlockProfit;
    }

    public long getGiftProfit() {
        return giftProfit;
    }

    public long getTotalProfit() {
        return totalProfit;
    }

    public long getLastGiftProfit() {
        return lastGiftProfit;
    }

    public long getLastInviteVipProfit() {
        return lastInviteVipProfit;
    }

    public long getPredictProfit() {
        return predictProfit;
    }

    public long getLastUnlockProfit() {
        return lastUnlockProfit;
    }
}
