package com.belbeto.member.kidsparty.bean;

import java.util.List;

/**
 * A page of results with the total count.
 */
public class PartyEty<T> {
    private List<T> list;
    private int total;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
