/*
 * Callbacks a presenter uses to report an order-list load: the paginated data on success, or a
 * message on failure.
 */
package com.belbeto.member.order.presenter.contract;

import com.belbeto.member.base.PaginationData;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.order.OrderListBean;

public interface OrderPresenterListener extends IPresenterListener {


    //获取订单列表
    void onRemoteGetOrderListSuccess(PaginationData<OrderListBean> data);
    void onRemoteGetOrderListFail(String msg);
}
