/*
 * Holds delivery fee figures for one shop, built from the base fee and a short shop label. The
 * discount and actual fees have no setters here.
 */
package com.belbeto.member.cart.module;

import com.vallevan.baselib.tools.DecimalUtils;

public class DeliveryFeeEty {
    private long deliveryFee;
    private long discountDeliveryFee;
    private int actualDeliveryFee;
    private String shopShort;

    public DeliveryFeeEty(long deliveryFee, String shopShort) {
        this.deliveryFee = deliveryFee;
        this.shopShort = shopShort;
    }

    public String getShopShort() {
        return shopShort;
    }

    public long getDiscountDeliveryFee() {
        return discountDeliveryFee;
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    /**
     * Formats the stored integer for display by dividing by 100 at two decimal places and
     * stripping trailing zeros; for example, 1250 is divided to 12.50 before stripping. A value of
     * zero or below returns the literal 0.
     */
    public String getActualDeliveryFee() {
        if (actualDeliveryFee > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualDeliveryFee, 100.0, 2));
        } else {
            return "0";
        }
    }

    /**
     * Returns the raw, undivided value for arithmetic rather than display.
     */
    public int getActualDeliveryFeeCent() {
        return actualDeliveryFee;
    }
}
