/*
 * Binds ranked assistance entries for single members: the boost value, a rank number offset by
 * start, one circular avatar and an optional name card. Only the avatar is registered for child
 * clicks.
 */
package com.belbeto.member.live2.room.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveAssistanceSingleRankAdapter extends BaseQuickAdapter<AssistanceVipList, BaseViewHolder> {
    /**
     * The rank shown is position plus this value, so start 1 makes the first row read "1".
     */
    int start = 1;

    public LiveAssistanceSingleRankAdapter(int start) {
        super(R.layout.item_assistance_rank_single);
        addChildClickViewIds(R.id.iv_avatar);
        this.start = start;
    }

    @Override
    protected void convert(BaseViewHolder holder, AssistanceVipList item) {
        holder.setText(R.id.tv_assistance_value, "" + item.getBoostValue())
                .setText(R.id.tv_index, "" + (holder.getAdapterPosition() + start));

        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(iv_avatar.getContext(), iv_avatar, item.getMemberAvatar());
        // Visibility is set both ways because a recycled row may still show the previous item's
        // name.
        if (!TextUtils.isEmpty(item.getNameCard())) {
            holder.setText(R.id.tv_name, item.getNameCard()).setGone(R.id.tv_name, false);
        } else {
            holder.setGone(R.id.tv_name, true);
        }
    }
}
