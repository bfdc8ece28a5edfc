/*
 * Paged multi-type list of HomePlayBean items, drawn by two item providers registered in the
 * constructor. The view type of each position is read from the bean's own getItemType, and that
 * type selects the provider that draws the row.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.pinplay.adapter.provider.ActivityProvider;
import com.belbeto.member.pinplay.adapter.provider.ScenePinProvider;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ShopPiningAdapter extends LoadMoreMiltiProvider<HomePlayBean> {
    public ShopPiningAdapter(@Nullable List<HomePlayBean> data, int totalPage) {
        super(data, totalPage);
        // Both providers are registered once, in the constructor, before any item can be bound.
        addItemProvider(new ScenePinProvider());
        addItemProvider(new ActivityProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends HomePlayBean> mData, int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomePlayBean item) {

    }
}
