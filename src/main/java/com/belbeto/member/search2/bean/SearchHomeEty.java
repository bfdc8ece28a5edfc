package com.belbeto.member.search2.bean;

import java.io.Serializable;
import java.util.List;

/** A search result page: raw records plus the cursor for the next page. */
public class SearchHomeEty implements Serializable {
    private List<Object> records;
    private String searchAfter;
    private int total;

    public List<Object> getRecords() {
        return records;
    }

    public void setRecords(List<Object> records) {
        this.records = records;
    }

    public String getSearchAfter() {
        return searchAfter;
    }

    public int getTotal() {
        return total;
    }
}
