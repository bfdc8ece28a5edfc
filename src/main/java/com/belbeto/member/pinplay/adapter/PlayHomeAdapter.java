/*
 * Drives the home list as a paged multi-type adapter over HomePlayBean. Its constructor registers
 * theme, VIP activity, member VIP and scene pin providers. Each row goes to a provider by the type
 * the bean reports from getItemType.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.Nullable;

import com.belbeto.member.pinplay.adapter.provider.HomeMemberVipProvider;
import com.belbeto.member.pinplay.adapter.provider.HomeVipActProvider;
import com.belbeto.member.pinplay.adapter.provider.SceneHomePinProvider;
import com.belbeto.member.pinplay.adapter.provider.ThemeProvider;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PlayHomeAdapter extends LoadMoreMiltiProvider<HomePlayBean> {

    public PlayHomeAdapter(@Nullable List<HomePlayBean> data, int pageSize) {
        super(data, pageSize);
        addItemProvider(new ThemeProvider());
        addItemProvider(new HomeVipActProvider());
        addItemProvider(new HomeMemberVipProvider());
        addItemProvider(new SceneHomePinProvider());

    }

    @Override
    protected int getItemType(@NotNull List<? extends HomePlayBean> data, int position) {
        // The bean decides its own row type, and the adapter adds no mapping of its own.
        return data.get(position).getItemType();
    }
}
