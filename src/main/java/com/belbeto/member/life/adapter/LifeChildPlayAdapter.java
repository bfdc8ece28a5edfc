/*
 * List adapter that starts with an empty list and registers two row providers, LifePlayProvider
 * (type 200) and LifeShopProvider, so each bean's reported type picks which one draws it.
 */
package com.belbeto.member.life.adapter;

import com.belbeto.member.life.adapter.provider.LifePlayProvider;
import com.belbeto.member.life.adapter.provider.LifeShopProvider;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class LifeChildPlayAdapter extends LoadMoreMiltiProvider<HomePlayBean> {

    public LifeChildPlayAdapter() {
        super(new ArrayList<>(), 30);
        addItemProvider(new LifePlayProvider());
        addItemProvider(new LifeShopProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends HomePlayBean> data, int position) {
        // The bean's own item type selects the provider: 200 goes to LifePlayProvider, and other
        // values go to whichever registered provider declares them.
        return data.get(position).getItemType();
    }
}
