package com.belbeto.member.base;

import com.belbeto.member.network.CommonPage;

/**
 * One page of a paged list inside an envelope's data. firstPage is set by callers that merge
 * pages, to tell the view to replace its rows rather than append.
 */
public class PaginationData<T> extends CommonPage<T> {
    private boolean firstPage;

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }
}
