/*
 * A divider item for the search adapter's TYPE_LINE layout. The no-argument constructor leaves
 * color and height at 0, and neither can change after construction.
 */
package com.belbeto.member.search2.bean;

import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A separator row; 0 keeps the layout's colour and a 10 dp height. */
public class SearchLineEty implements MultiItemEntity {
    private int color;
    private int height;

    public SearchLineEty() {
    }

    public SearchLineEty(int color, int height) {
        this.color = color;
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getItemType() {
        return SearchAdapter.TYPE_LINE;
    }
}
