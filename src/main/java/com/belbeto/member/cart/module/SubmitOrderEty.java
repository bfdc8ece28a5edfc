/*
 * Holds the ids and serial numbers of a submitted order and of its parent e-commerce order, plus
 * the final paid amount in fen, and turns that amount into display text.
 */
package com.belbeto.member.cart.module;

import com.vallevan.baselib.tools.DecimalUtils;

public class SubmitOrderEty{
    /**
     * 电商订单id
     */
    private String mainOrderId;
    /**
     * 电商订单编号
     */
    private String mainOrderSn;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 订单编号
     */
    private String orderSn;

    /**
     * 最终支付金额（分）
     */
    private long actualPrice;

    public String getMainOrderId() {
        return mainOrderId;
    }

    public String getMainOrderSn() {
        return mainOrderSn;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    /**
     * Any amount of zero or below, negatives included, shows as "0" without calling the helpers; a
     * positive amount is divided by 100 at two decimals and its trailing zeros are stripped.
     */
    public String getShowActualPrice() {
        String realPrice = "0";
        if (actualPrice > 0) {
            realPrice = DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualPrice, 100d, 2));
        }
        return realPrice;
    }

    public long getActualPrice() {
        return actualPrice;
    }
}
