/*
 * Groups two lists of CategoryEty, a main category list and a bottom list, each returned as the
 * stored reference.
 */
package com.belbeto.member.home.module;

import java.util.List;

public class ClassifyEty {
    private List<CategoryEty> categoryList;
    private List<CategoryEty> bottomList;

    public List<CategoryEty> getCategoryList() {
        return categoryList;
    }

    public List<CategoryEty> getBottomList() {
        return bottomList;
    }
}
