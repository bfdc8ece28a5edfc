/*
 * Reuses the inherited search list page and changes only the list's top padding.
 */
package com.belbeto.member.search2.view;

import android.view.View;

import com.belbeto.member.tool.ScreenUtils;

public class SearchPlayFragment extends SearchFragment{

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Runs after super.initView, so recyclerview already exists; left, right and bottom
        // padding are kept.
        recyclerview.setPadding(recyclerview.getPaddingLeft(), ScreenUtils.dp2px(getContext(), 10), recyclerview.getPaddingRight(), recyclerview.getPaddingBottom());
    }
}
