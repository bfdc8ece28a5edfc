/*
 * Holds an account's amounts and banner list and formats the amounts for display. The long amounts
 * are divided by 100 and formatted with JieQuNumber. The subsidy strings are parsed, multiplied by
 * a caller-supplied multiple and divided by 10000 with DecimalUtils, and getAllSubsidy sums the
 * two scaled subsidies.
 */
package com.belbeto.member.home.module;

import android.text.TextUtils;

import com.belbeto.member.tool.JieQuNumber;
import com.vallevan.baselib.tools.DecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class LeaderEty {

    private String leaderId;
    private long totalAmount; //商家补贴总金额
    private long withdrawalAmount;//可提现金额
    private String platformSubsidy;//总计股东平台补贴金额
    private String shopSubsidy;
    private String imageUrl;
    private int switchFlag; //带货视频开关，1：开启，0：不开启
    private List<HomeActivityData> allBannerVoList;

    /**
     * 	商家补贴合计
     */
    public String getTotalAmount(boolean addSymbol) {
        // Only a positive amount is converted, so 12345 is divided by 100 to 123.45 before
        // formatting. Zero or a negative amount returns the fixed "0.00" text, with "¥" prepended
        // when addSymbol is true.
        if (totalAmount > 0) {
            double profit = DecimalUtils.div(totalAmount, 100, 2);
            if (addSymbol) {
                return "¥" + JieQuNumber.calculateProfit(profit, 2);
            }
            return JieQuNumber.calculateProfit(profit, 2);
        }
        return addSymbol ? "¥0.00" : "0.00";
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * 	用户信息
     */
    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    /**
     * 	头部Banner图,5张和4张样式
     */
    public List<HomeActivityData> getAllBannerVoList() {
        return allBannerVoList;
    }

    public long getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public String getShopSubsidy() {
        return shopSubsidy;
    }

    public String getPlatformSubsidy() {
        return platformSubsidy;
    }

    public void setWithdrawalAmount(long withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    /**
     * 	提现金额
     */
    public String getWithdrawalAmountFormat(boolean addSymbol) {
        // Applies the same rule as getTotalAmount to withdrawalAmount.
        if (withdrawalAmount > 0) {
            double profit = DecimalUtils.div(withdrawalAmount, 100, 2);
            if (addSymbol) {
                return "¥" + JieQuNumber.calculateProfit(profit, 2);
            }
            return JieQuNumber.calculateProfit(profit, 2);
        }
        return addSymbol ? "¥0.00" : "0.00";
    }

    /**
     * 账号头像
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public String getLeaderId() {
        return leaderId;
    }

    /**
     * Multiplies the parsed string by multiple and divides by 10000, keeping 3 decimals and
     * rounding down, so "250" with multiple 120 gives 30000 / 10000 = 3.000. An empty or null
     * string gives 0, and a non-numeric string makes Double.parseDouble throw
     * NumberFormatException.
     */
    private double getShopSubsidy(long multiple) {
        if (!TextUtils.isEmpty(shopSubsidy)) {
            double mul = DecimalUtils.mul(Double.parseDouble(shopSubsidy), multiple);
            return DecimalUtils.div(mul, 10000d, 3, BigDecimal.ROUND_DOWN);
        }
        return 0;
    }

    /**
     * Performs the same calculation as the private getShopSubsidy, applied to platformSubsidy.
     */
    public double getPlatformSubsidy(long multiple) {
        if (!TextUtils.isEmpty(platformSubsidy)) {
            double mul = DecimalUtils.mul(Double.parseDouble(platformSubsidy), multiple);
            return DecimalUtils.div(mul, 10000d, 3, BigDecimal.ROUND_DOWN);
        }
        return 0;
    }


    public String getShopSubsidyFormat(long multiple) {
        return JieQuNumber.calculateProfit(getShopSubsidy(multiple));
    }

    public String getPlatformSubsidyFormat(long multiple) {
        return JieQuNumber.calculateProfit(getPlatformSubsidy(multiple));
    }

    /**
     * 计算合计补贴总额
     */
    public String getAllSubsidy(long multiple) {
        // Adds the two scaled subsidies at scale 2, then strips trailing zeros from the resulting
        // text.
        return DecimalUtils.stripTrailingZeros(DecimalUtils.add(getPlatformSubsidy(multiple), getShopSubsidy(multiple), 2));
    }

    public int getSwitchFlag() {
        return switchFlag;
    }
}
