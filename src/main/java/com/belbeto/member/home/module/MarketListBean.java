/*
 * One page of shops across industries: a total count, a hasNextPage flag and the list of
 * MarketBean.ShopData entries.
 */
package com.belbeto.member.home.module;

import java.util.List;

public class MarketListBean {

    private int total;
    private boolean hasNextPage;
    private List<MarketBean.ShopData> list;

    public int getTotal() {
        return total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<MarketBean.ShopData> getList() {
        return list;
    }
}
