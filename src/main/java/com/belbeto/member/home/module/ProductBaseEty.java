/*
 * Holds one page of product results: the products, a total count and whether another page follows.
 */
package com.belbeto.member.home.module;

import java.util.List;

public class ProductBaseEty {
    private boolean hasNextPage;
    private int total;
    private List<ProductBaseData> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getTotal() {
        return total;
    }

    public List<ProductBaseData> getList() {
        return list;
    }

}
