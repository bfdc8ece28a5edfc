/*
 * A divider item for TYPE_LINE2 whose color is set by neither constructor, so getColor returns 0.
 * The paddings are 0 unless passed to the two-argument constructor.
 */
package com.belbeto.member.search2.bean;

import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A thin divider row with side paddings. */
public class SearchLineEty2 implements MultiItemEntity {
    private int color;
    private int leftPadding;
    private int rightPadding;

    public SearchLineEty2() {
    }

    public SearchLineEty2(int leftPadding, int rightPadding) {
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    public int getColor() {
        return color;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    @Override
    public int getItemType() {
        return SearchAdapter.TYPE_LINE2;
    }
}
