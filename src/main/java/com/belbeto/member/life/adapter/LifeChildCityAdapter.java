/*
 * List adapter that starts with an empty list and draws every row through LifeCityProvider, the
 * only provider it registers.
 */
package com.belbeto.member.life.adapter;

import com.belbeto.member.life.adapter.provider.LifeCityProvider;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class LifeChildCityAdapter extends LoadMoreMiltiProvider<HomePlayBean> {

    public LifeChildCityAdapter() {
        super(new ArrayList<>(), 30);
        addItemProvider(new LifeCityProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends HomePlayBean> data, int position) {
        // The bean chooses its own row type; it should equal 201, the value LifeCityProvider
        // returns from getItemViewType.
        return data.get(position).getItemType();
    }
}
