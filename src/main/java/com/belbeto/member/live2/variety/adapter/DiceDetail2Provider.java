/*
 * Node provider for view type 1 in DiceDetailAdapter. It casts the node to DiceDetail2Bean, lays
 * out its dice values in a horizontal nested RecyclerView through DiceItemAdapter, and shows a
 * one-based index.
 */
package com.belbeto.member.live2.variety.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.DiceDetail2Bean;

public class DiceDetail2Provider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dice_list;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_dice_list);
        // A new layout manager and a new adapter are attached on every bind, so a recycled row
        // shows the current node's dice.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        DiceDetail2Bean bean = (DiceDetail2Bean) baseNode;
        recyclerView.setAdapter(new DiceItemAdapter(bean.diceList));
        // index + 1 is evaluated before the string concatenation, so index 0 displays "1".
        baseViewHolder.setText(R.id.tv_index, bean.index + 1 + "");
    }
}
