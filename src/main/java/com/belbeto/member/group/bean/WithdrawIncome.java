/*
 * Holds one income order row: identifiers, status codes, price, item count, three commission
 * amounts and several time strings. Money fields are integers in hundredths, and the format
 * getters turn each into two-decimal text by dividing by 100 and applying the "0.00" pattern. Raw
 * getters and setters exist for most fields, but couponPackagePrice is exposed only in formatted
 * form.
 */
package com.belbeto.member.group.bean;

import com.vallevan.baselib.tools.DecimalUtils;

public class WithdrawIncome {

    private String orderId;
    private String orderSn;
    private String vipId;
    /**
     * No code meanings are defined in this class for the status ints.
     */
    private int incomeOrderStatus;
    /**
     * Raw hundredths; use getFormatActualPrice for display.
     */
    private int actualPrice;
    private int orderStatus;
    private int totalSkuNumber;
    /**
     * The three commissions share the same integer unit and have both raw and formatted getters.
     */
    private int merchantCommission;
    private int platformCommission;
    private int shareCommission;
    private int settleStatus;
    /**
     * Times are kept as strings as given, with no parsing.
     */
    private String settleTime;
    private String createTime;
    private String expectTime;
    private String orderCancelTime;
    private String cancelReason;
    /**
     * Stored raw in hundredths; its getter below returns formatted text instead.
     */
    private int couponPackagePrice;


    /**
     * Returns text, not the raw int, so the stored value cannot be read back unformatted; 1999
     * gives "19.99".
     */
    public String getCouponPackagePrice() {
        return DecimalUtils.format("0.00", DecimalUtils.div(couponPackagePrice, 100.0, 2));
    }

    public void setCouponPackagePrice(int couponPackagePrice) {
        this.couponPackagePrice = couponPackagePrice;
    }

    /**
     * Formatted form of merchantCommission; 5 gives "0.05", keeping two decimals even for small
     * values.
     */
    public String getFormatMerchantCommission() {
        return DecimalUtils.format("0.00", DecimalUtils.div(merchantCommission, 100.0, 2));
    }

    /**
     * Same conversion for platformCommission; 0 gives "0.00".
     */
    public String getFormatPlatformCommission() {
        return DecimalUtils.format("0.00", DecimalUtils.div(platformCommission, 100.0, 2));
    }

    /**
     * Always prepends a plus sign to the formatted share commission, so 250 gives "+2.50".
     */
    public String getFormatShareCommission() {
        return "+" + DecimalUtils.format("0.00", DecimalUtils.div(shareCommission, 100.0, 2));
    }

    /**
     * Formatted actual price; the raw int remains available from getActualPrice for arithmetic.
     */
    public String getFormatActualPrice() {
        return DecimalUtils.format("0.00", DecimalUtils.div(actualPrice, 100.0, 2));
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public int getIncomeOrderStatus() {
        return incomeOrderStatus;
    }

    public void setIncomeOrderStatus(int incomeOrderStatus) {
        this.incomeOrderStatus = incomeOrderStatus;
    }

    public int getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getTotalSkuNumber() {
        return totalSkuNumber;
    }

    public void setTotalSkuNumber(int totalSkuNumber) {
        this.totalSkuNumber = totalSkuNumber;
    }

    public int getMerchantCommission() {
        return merchantCommission;
    }

    public void setMerchantCommission(int merchantCommission) {
        this.merchantCommission = merchantCommission;
    }

    public int getPlatformCommission() {
        return platformCommission;
    }

    public void setPlatformCommission(int platformCommission) {
        this.platformCommission = platformCommission;
    }

    public int getShareCommission() {
        return shareCommission;
    }

    public void setShareCommission(int shareCommission) {
        this.shareCommission = shareCommission;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(int settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public String getOrderCancelTime() {
        return orderCancelTime;
    }

    public void setOrderCancelTime(String orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}
