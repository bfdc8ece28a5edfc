/*
 * Renders a list of dice rolls with a one-based row number. Each roll is a List<Integer> shown as
 * a horizontal strip of die faces through a nested DiceItemAdapter.
 */
package com.belbeto.member.live2.variety.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

import java.util.List;

public class DiceListAdapter extends BaseQuickAdapter<List<Integer>, BaseViewHolder> {
    public DiceListAdapter(List<List<Integer>> lists) {
        super(R.layout.item_dice_list, lists);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, List<Integer> list) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_dice_list);
        // The layout manager and a fresh DiceItemAdapter are set on every bind, so recycled rows
        // show the current roll.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new DiceItemAdapter(list));
        // Adapter position 0 displays "1".
        baseViewHolder.setText(R.id.tv_index, baseViewHolder.getAdapterPosition() + 1 + "");
    }
}
