/*
 * Binds ranked assistance entries that each pair two members: it shows the boost value, a rank
 * number offset by the constructor's start, two circular avatars and two optional name cards. Taps
 * on either avatar are reported through the base adapter's child-click mechanism.
 */
package com.belbeto.member.live2.room.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveAssistanceMultiRankAdapter extends BaseQuickAdapter<AssistanceVipList, BaseViewHolder> {
    /**
     * Added to the zero-based adapter position to form the displayed rank; with start 4, the first
     * row reads "4".
     */
    int start = 1;

    public LiveAssistanceMultiRankAdapter(int start) {
        super(R.layout.item_assistance_rank);
        // Registering both avatars lets the host tell which member of the pair was tapped via the
        // child-click listener.
        addChildClickViewIds(R.id.iv_avatar1, R.id.iv_avatar2);
        this.start = start;
    }

    @Override
    protected void convert(BaseViewHolder holder, AssistanceVipList item) {
        holder.setText(R.id.tv_assistance_value, "" + item.getBoostValue())
                .setText(R.id.tv_index, "" + (holder.getAdapterPosition() + start));

        ImageView iv_avatar1 = holder.getView(R.id.iv_avatar1);
        GlideUtil.loadCircle(iv_avatar1.getContext(), iv_avatar1, item.getMemberAvatar());
        ImageView iv_avatar2 = holder.getView(R.id.iv_avatar2);
        GlideUtil.loadCircle(iv_avatar2.getContext(), iv_avatar2, item.getSelectedMemberAvatar());


        // Both branches set visibility because rows are recycled, so an empty name card on this
        // item must hide a name left visible by an earlier item.
        if (!TextUtils.isEmpty(item.getNameCard())) {
            holder.setText(R.id.tv_men, item.getNameCard())
                    .setGone(R.id.tv_men, false);
        } else {
            holder.setGone(R.id.tv_men, true);
        }
        if (!TextUtils.isEmpty(item.getSelectedNameCard())) {
            holder.setText(R.id.tv_women, item.getSelectedNameCard())
                    .setGone(R.id.tv_women, false);
        } else {
            holder.setGone(R.id.tv_women, true);
        }
    }
}
