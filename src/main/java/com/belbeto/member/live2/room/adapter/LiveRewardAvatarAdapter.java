/*
 * Shows reward avatars with a single selection, tracked by adapter position rather than on the
 * beans.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveRewardAvatarBean;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveRewardAvatarAdapter extends BaseQuickAdapter<LiveRewardAvatarBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected, so every row hides both markers.
     */
    private int selectPosition = -1;

    public LiveRewardAvatarAdapter() {
        super(R.layout.item_reward_avatar);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveRewardAvatarBean item) {
        holder.setGone(R.id.icon_choose, selectPosition != holder.getBindingAdapterPosition());
        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtil.load(imageView.getContext(), imageView, item.getUrl());
        holder.setGone(R.id.v_sign, selectPosition != holder.getBindingAdapterPosition());
    }

    /**
     * Stores the position and rebinds every row. This clears the markers on the previously
     * selected row without needing its index.
     */
    public void select(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}
