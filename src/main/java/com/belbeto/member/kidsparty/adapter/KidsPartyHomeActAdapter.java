/*
 * Paged multi-type list of kids party entries, with one item provider registered and the row type
 * taken from each bean. It also stores a page number for callers.
 */
package com.belbeto.member.kidsparty.adapter;

import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.life.adapter.provider.LifeKidsPartyProvider;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class KidsPartyHomeActAdapter extends LoadMoreMiltiProvider<KidsPartyHomeBean> {
    /**
     * Starts at 1 and is changed only by callers through the setter; this class never updates it.
     */
    private int pageNumber = 1;
    public KidsPartyHomeActAdapter(int layoutResId) {
        super(new ArrayList(), layoutResId);
        // Only one provider is registered, so rows need the item type that provider handles.
        addItemProvider(new LifeKidsPartyProvider());
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    protected int getItemType(@NotNull List<?extends KidsPartyHomeBean> data, int position) {
        // The type comes from the bean, and it decides which registered provider binds the row.
        return data.get(position).getItemType();
    }

}
