/*
 * Lays out feed rows by their position. The follow status is hidden on every row; even positions
 * show a three-column grid of the item's mediaDTOList, and odd positions show the single-picture
 * view instead.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class PersonBehaviourAdapter extends LoadMoreAdapter<CommunityBean> {

    public PersonBehaviourAdapter(int layoutResId, int emptyStrRes) {
        super(layoutResId, emptyStrRes);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityBean item) {
        holder.setGone(R.id.tvFollowStatus, true);
        RecyclerView recycleView = (RecyclerView) holder.getView(R.id.recycleView);
        // getItemPosition looks the item up in the data, so positions 0, 2 and 4 get the grid and
        // 1 and 3 get ivOnePic. ivOnePic gets no image here.
        if (getItemPosition(item) % 2 == 0) {
            holder.setGone(R.id.recycleView, false);
            holder.setGone(R.id.ivOnePic, true);
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recycleView.setAdapter(new CommunityGridPicAdapter(R.layout.item_communtiy_grid_pic, item.mediaDTOList));
        } else {
            holder.setGone(R.id.recycleView, true);
            holder.setGone(R.id.ivOnePic, false);
        }
    }
}
