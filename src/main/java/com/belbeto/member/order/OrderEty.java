/*
 * One page of order list beans, plus a flag telling whether another page follows.
 */
package com.belbeto.member.order;

import java.util.List;

public class OrderEty {
    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    private List<OrderListBean> list;

    public List<OrderListBean> getList() {
        return list;
    }
}
