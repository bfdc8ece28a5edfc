/*
 * Mixes two row kinds in one load-more list of HomePlayBean. NearbyActProvider and
 * NearbyActMoreProvider draw the rows, and each bean's getItemType picks which provider is used.
 */
package com.belbeto.member.game.adapter;

import com.belbeto.member.R;
import com.belbeto.member.game.adapter.provider.NearbyActMoreProvider;
import com.belbeto.member.game.adapter.provider.NearbyActProvider;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import java.util.ArrayList;
import java.util.List;

public class NearbyActAdapter extends LoadMoreMiltiProvider<HomePlayBean> {
    public NearbyActAdapter() {
        // Starts with an empty list and passes 30 to LoadMoreMiltiProvider along with it.
        super(new ArrayList<>(),30);
        addItemProvider(new NearbyActProvider());
        addItemProvider(new NearbyActMoreProvider());
       // Clicks on itemMore reach the host through the child-click listener.
       addChildClickViewIds(R.id.itemMore);
    }

    @Override
    protected int getItemType(List<? extends HomePlayBean> data, int position) {
     return data.get(position).getItemType();
    }
}
