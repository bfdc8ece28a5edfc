package com.belbeto.member.my.entity;

import java.io.Serializable;

/** A sort order of a paged query: the column and its direction. */
public class PageSortsItem implements Serializable {
    private String column;
    private boolean asc;

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }
}
