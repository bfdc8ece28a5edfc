package com.belbeto.member.match.entity;

import java.util.List;

/**
 * A page of results in the form the site-review list answers.
 */
public class CommonPageResponse<T> {
    private List<T> list;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
