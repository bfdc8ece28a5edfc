/*
 * Wraps any object as a row of a sectioned list; the one-argument constructor leaves header false,
 * so only rows built with true are treated as section headers.
 */
package com.belbeto.member.search;

import com.chad.library.adapter.base.entity.JSectionEntity;

/** A search list row: a section header or a keyword. */
public class SearchBean extends JSectionEntity {
    public boolean header;
    public Object object;

    public SearchBean(boolean header, Object object) {
        this.header = header;
        this.object = object;
    }

    public SearchBean(Object object) {
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public Object getObject() {
        return object;
    }
}
