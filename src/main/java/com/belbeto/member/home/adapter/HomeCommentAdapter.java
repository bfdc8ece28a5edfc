/*
 * Shows a list of comment beans in which each row is drawn by one of several registered item
 * providers, chosen for each row by the type the bean itself reports.
 */
package com.belbeto.member.home.adapter;

import androidx.annotation.NonNull;

import com.belbeto.member.home.adapter.provider.HomeFirstCommentProvider;
import com.belbeto.member.home.adapter.provider.HomeMoreCommentProvider;
import com.belbeto.member.home.adapter.provider.HomeSecondCommentProvider;
import com.belbeto.member.home.module.HomeCommentBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import java.util.List;

public class HomeCommentAdapter extends LoadMoreMiltiProvider<HomeCommentBean> {

    public HomeCommentAdapter(List<HomeCommentBean> data, int layoutId) {
        super(data, layoutId);

        // The providers are registered in the constructor, so they exist before the first bind
        // looks one up by item type.
        addItemProvider(new HomeFirstCommentProvider());
        addItemProvider(new HomeSecondCommentProvider());
        addItemProvider(new HomeMoreCommentProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends HomeCommentBean> data, int position) {
        return data.get(position).getItemType();
    }
}
