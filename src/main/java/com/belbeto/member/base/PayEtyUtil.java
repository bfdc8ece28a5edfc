package com.belbeto.member.base;

import com.belbeto.member.base.bean.PayEty;

/**
 * Builds the PayEty that NJPayActivity.start takes. startActivity says whether NJPayActivity opens
 * the result screen after paying; the short create form opens it.
 */
public class PayEtyUtil {

    public static PayEty create(String payPlat, int orderType, String orderId, String shopId, long orderPrice, String deliveryTime) {
        return create(payPlat, orderType, orderId, shopId, orderPrice, deliveryTime, true);
    }

    public static PayEty create(String payPlat, int orderType, String orderId, String shopId, long orderPrice, String deliveryTime, boolean startActivity) {
        PayEty ety = new PayEty();
        ety.payPlat = payPlat;
        ety.orderType = orderType;
        ety.orderId = orderId;
        ety.shopId = shopId;
        ety.orderPrice = orderPrice;
        ety.deliveryTime = deliveryTime;
        ety.startActivity = startActivity;
        return ety;
    }

    /**
     * An order of a play activity (actId) without a play type.
     */
    public static PayEty createPlay(String payPlat, int orderType, String actId, String orderId, long orderPrice, String shopId, boolean startActivity) {
        return createPlay(payPlat, orderType, 0, actId, orderId, orderPrice, shopId, startActivity);
    }

    public static PayEty createPlay(String payPlat, int orderType, int playType, String actId, String orderId, long orderPrice, String shopId, boolean startActivity) {
        PayEty ety = create(payPlat, orderType, orderId, shopId, orderPrice, "", startActivity);
        ety.playType = playType;
        ety.actId = actId;
        return ety;
    }
}
