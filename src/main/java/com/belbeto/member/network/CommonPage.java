/*
 * Holds one page of a generic list together with its paging numbers; every field has a getter and
 * a setter, and nothing is computed.
 */
package com.belbeto.member.network;

import java.util.List;

/**
 * One page of a paged list as the backend sends it inside an envelope's data.
 */
public class CommonPage<T> {
    private int pageNum;
    private int pageSize;
    private int total;
    /**
     * Stored as received and never derived here from pageNum, pageSize and total.
     */
    private boolean hasNextPage;
    /**
     * Has no initialiser, so getList returns null until it is set or filled; check it before
     * iterating.
     */
    private List<T> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
