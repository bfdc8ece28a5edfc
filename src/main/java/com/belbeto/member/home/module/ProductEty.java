/*
 * Holds one page of products from a response: the entries, a total count and whether another page
 * follows.
 */
package com.belbeto.member.home.module;

import java.util.List;

public class ProductEty {
    private boolean hasNextPage;
    private int total;
    private List<ProductData> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getTotal() {
        return total;
    }

    public List<ProductData> getList() {
        return list;
    }
}
