/*
 * Carries payment-page display values, mostly strings and URLs, exposed through getters only.
 * payTypeSupport and couponList are typed as List<Object>, so a caller must cast or inspect each
 * element.
 */
package com.belbeto.member.order.module;

import java.util.List;

public class DisplayData {
    private String jftGetItemUrl;
    private List<Object> payTypeSupport;
    private List<Object> couponList;
    private String outOrderId;
    private String subMerName;
    /**
     * Held as a String, not a number, so any arithmetic needs parsing first.
     */
    private String payAmount;
    private String appBankUrl;
    private String couponDetail;
    /**
     * Also a String rather than a boolean.
     */
    private String isDiscount;
    private String payPaltformUrl;

    public String getPayAmount() {
        return payAmount;
    }

    public String getJftGetItemUrl() {
        return jftGetItemUrl;
    }

    public List<Object> getPayTypeSupport() {
        return payTypeSupport;
    }

    public List<Object> getCouponList() {
        return couponList;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public String getSubMerName() {
        return subMerName;
    }

    public String getAppBankUrl() {
        return appBankUrl;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public String getPayPaltformUrl() {
        return payPaltformUrl;
    }
}
