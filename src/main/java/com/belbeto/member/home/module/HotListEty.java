/*
 * One page of hot products, made of the product list plus a hasNextPage flag for deciding whether
 * to request another page.
 */
package com.belbeto.member.home.module;

import java.util.List;

public class HotListEty {

    private boolean hasNextPage;
    private List<ProductData> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ProductData> getList() {
        return list;
    }
}
