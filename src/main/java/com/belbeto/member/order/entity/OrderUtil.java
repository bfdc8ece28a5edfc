/*
 * Turns OrderStatus codes into Chinese labels. One method handles regular orders and the other
 * handles offline orders, and both return "--" for codes they do not list. Because the two groups
 * share 101–104, the caller has to pick the method that matches the order kind. For example, 101
 * reads "已完成" as an offline order but "商户已接单" otherwise.
 */
package com.belbeto.member.order.entity;

public class OrderUtil {

    /**
     * Codes without a case fall to "--". These include DELETED 109, CLOSED 110, DONE_CANCELED 114
     * and the variety codes 1–4.
     */
    public static String getOrderStateString(int orderState) {
        switch (orderState) {
            case OrderStatus.PENDING_PAY:
                return "待付款";
            case OrderStatus.IN_PICKING:
                return "商户已接单";
            case OrderStatus.DMAN_RECEIVING:
                return "已安排配送员";
            case OrderStatus.IN_DELIVERY:
                return "配送中";
            case OrderStatus.IN_CANCEL:
                return "取消中";
            case OrderStatus.CANCELED:
                return "已取消";
            case OrderStatus.FINISH:
                return "已完成";
            case OrderStatus.IN_REFUND:
                return "退款中";
            case OrderStatus.REFUNDED:
                return "退款成功";
            case OrderStatus.IN_SELF_FETCH:
                return "待提货";
            case OrderStatus.LIFE_PENDING_CHECK:
                return "待核销";
            case OrderStatus.LIFE_FAIL:
                return "已失效";

            default:
                return "--";
        }
    }

    // 离线订单状态 101 已完成   102 已取消  103 退款中 104 退款成功
    public static String getOfflineOrderStateString(int orderState) {
        // Any value outside 101–104 gives "--", including PENDING_PAY 100.
        switch (orderState) {
            case OrderStatus.OFFLINE_FINISH:
                return "已完成";
            case OrderStatus.OFFLINE_CANCELED:
                return "已取消";
            case OrderStatus.OFFLINE_IN_REFUND:
                return "退款中";
            case OrderStatus.OFFLINE_REFUNDED:
                return "退款成功";
            default:
                return "--";
        }
    }


}
