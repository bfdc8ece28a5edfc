/*
 * Multi-type adapter for the community feed, built on LoadMoreMiltiProvider with one
 * CommunityProvider registered to draw items. Each item's view type comes from
 * CommunityBean.getItemType. setFromPersonpage passes a flag on to that provider. The ACTION_
 * constants give callers numeric codes for follow, like and comment.
 */
package com.belbeto.member.pinplay.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belbeto.member.pinplay.adapter.provider.CommunityProvider;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends LoadMoreMiltiProvider<CommunityBean> {
    public static final int ACTION_FOLLOW = 0;
    public static final int ACTION_LIKE = 1;
    public static final int ACTION_COMMENT = 2;

    private final CommunityProvider communityProvider;

    public CommunityAdapter(Context context){
        // Starts with an empty mutable list and passes 20 as the page size.
        super(new ArrayList<>(), 20);
        communityProvider = new CommunityProvider(context);
        // The provider has to be registered here, before any items are bound, so the feed has
        // something to draw with.
        addItemProvider(communityProvider);
    }

    public CommunityAdapter(@Nullable List<CommunityBean> data, int pageSize) {
        super(data, pageSize);
        communityProvider = new CommunityProvider(getContext());
        addItemProvider(communityProvider);
    }

    public void setFromPersonpage(boolean fromPersonpage){
        if(communityProvider != null) {
            communityProvider.setFromPersonpage(fromPersonpage);
        }
    }

    @Override
    protected int getItemType(List<? extends CommunityBean> list, int i) {
        // The bean picks its own view type; the adapter adds no rule of its own.
        return list.get(i).getItemType();
    }
}
