/*
 * A title item for the search adapter's TYPE_TITLE layout; every value is fixed at construction.
 */
package com.belbeto.member.search2.bean;

import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A section title row. */
public class SearchTitleEty implements MultiItemEntity {
    private String title;
    private int textSize;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * The parameter order is not the field order: the four paddings come left, top, right, bottom,
     * and textSize comes last, so callers must pass the size after the paddings.
     */
    public SearchTitleEty(String title, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int textSize) {
        this.title = title;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.textSize = textSize;
    }

    public String getTitle() {
        return title;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getItemType() {
        return SearchAdapter.TYPE_TITLE;
    }
}
