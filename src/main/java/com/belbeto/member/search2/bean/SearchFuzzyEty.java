/*
 * Holds one suggested text for the search adapter's fuzzy-search layout, chosen through
 * getItemType. Both strings are fixed at construction and have no setters.
 */
package com.belbeto.member.search2.bean;

import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A suggestion row; key is the typed text to highlight. */
public class SearchFuzzyEty implements MultiItemEntity {
    private String content;
    private String key;

    public SearchFuzzyEty(String content, String key) {
        this.content = content;
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int getItemType() {
        return SearchAdapter.TYPE_FUZZY_SEARCH;
    }
}
