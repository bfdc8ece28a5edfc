/*
 * Tree adapter that draws DiceDetailBean nodes full span with DiceDetailProvider and any other
 * node with DiceDetail2Provider.
 */
package com.belbeto.member.live2.variety.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.DiceDetailBean;

import java.util.List;

public class DiceDetailAdapter extends BaseNodeAdapter implements LoadMoreModule {
    public DiceDetailAdapter() {
        super();
        // Taps on tv_expand are reported through the child-click listener.
        addChildClickViewIds(R.id.tv_expand);
        addFullSpanNodeProvider(new DiceDetailProvider());
        addNodeProvider(new DiceDetail2Provider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> list, int i) {
        // Returns 0 for DiceDetailBean and 1 for every other node, matching the providers'
        // getItemViewType values.
        if (list.get(i) instanceof DiceDetailBean) {
            return 0;
        }
        return 1;
    }
}
