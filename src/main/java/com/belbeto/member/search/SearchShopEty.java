/*
 * One page of shop search results: the shop list, a total count and a next-page flag;
 * ActSearchResult reads the list and the flag.
 */
package com.belbeto.member.search;

import java.util.List;

public class SearchShopEty {
    private List<SearchShopEtyData> list;
    private int total;
    private boolean hasNextPage;

    public List<SearchShopEtyData> getList() {
        return list;
    }


    public int getTotal() {
        return total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
