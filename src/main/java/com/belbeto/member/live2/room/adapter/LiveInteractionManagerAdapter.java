/*
 * Shows interaction tabs in a drag-to-reorder list, with each row's icon and a select mark driven
 * by the tab's showFlag. Every position is draggable. setSelect changes only the mark on a visible
 * row.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveInteractionTab;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.drag.DragAdapter;

public class LiveInteractionManagerAdapter extends DragAdapter<LiveInteractionTab> {

    public LiveInteractionManagerAdapter(RecyclerView view) {
        super(view, R.layout.item_live_interaction_manager, 10);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInteractionTab item) {
        ImageView avatar =helper.getView(R.id.img);
        GlideUtil.load(avatar,item.getIcon(),false);
        // Only a showFlag of exactly 1 marks the row as selected.
        helper.getView(R.id.iv_select).setSelected(item.getShowFlag()==1);

    }

    @Override
    public boolean isNotDragPosition(int position) {
        return false;
    }

    /**
     * Returns early when no view holder exists for the position. It does not change showFlag, so a
     * later rebind resets the mark from the data.
     */
    public void setSelect(int position, boolean select) {
        if (getViewHolder(position)==null) return;
        getViewHolder(position).getView(R.id.iv_select).setSelected(select);
    }
}
