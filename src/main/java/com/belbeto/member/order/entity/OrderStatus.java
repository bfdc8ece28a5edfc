/*
 * Integer status codes for the order screens, grouped by order kind. The groups share values:
 * 101–104 mean offline finished, cancelled, refunding and refunded, but also picking, courier
 * receiving, delivering and cancelling. 0–2 overlap the variety codes as well. A code therefore
 * has meaning only together with its order kind.
 */
package com.belbeto.member.order.entity;

public interface OrderStatus {
    int PENDING_PAY = 100;

    int VARIETY_IN_SELF_FETCH = 1;
    int VARIETY_LIFE_PENDING_CHECK = 2;
    int VARIETY_FINISH = 3;
    int VARIETY_FAIL = 4;


    int OFFLINE_FINISH = 101;
    int OFFLINE_CANCELED = 102;
    int OFFLINE_IN_REFUND = 103;
    int OFFLINE_REFUNDED = 104;

    int IN_PICKING = 101;
    int DMAN_RECEIVING = 102;
    int IN_DELIVERY = 103;
    int IN_CANCEL = 104;
    int CANCELED = 105;
    int FINISH = 106;
    int IN_REFUND = 107;
    int REFUNDED = 108;
    int DELETED = 109;
    int CLOSED = 110;
    int IN_SELF_FETCH = 111;
    int LIFE_PENDING_CHECK = 112;
    int LIFE_FAIL = 113;
    int DONE_CANCELED = 114;

    int ALL = 0;
    int PROCESSING = 1;        //处理中
    int CANCEL_AND_REFUND = 2; //已取消/已退款

}
