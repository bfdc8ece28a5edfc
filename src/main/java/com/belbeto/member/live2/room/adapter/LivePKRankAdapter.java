/*
 * Shows the PK boost ranking. Each row has a rank number, a paired avatar for the member and an
 * optional selected member, their display names, the boost value and a background chosen by
 * position. The adapter is itself the avatar click listener. It reads the bound bean back from the
 * view's tag and opens the user-info pop for whichever person was tapped. liveBean is public and
 * set by the caller, and its current value is passed to LiveUserInfoPop.
 */
package com.belbeto.member.live2.room.adapter;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.variety.bean.LivePKRankBean;
import com.belbeto.member.view.RankAvatar;
import com.belbeto.member.view.RankTextView;
import com.ruffian.library.widget.RLinearLayout;

public class LivePKRankAdapter extends BaseQuickAdapter<LivePKRankBean, BaseViewHolder> implements RankAvatar.OnClickListener {

    public LiveBean liveBean;

    public LivePKRankAdapter() {
        super(R.layout.item_pk_rank);
    }

    @Override
    protected void convert(BaseViewHolder holder, LivePKRankBean item) {

        RankTextView etvRank = holder.getView(R.id.etv_index);
        etvRank.setPosition(holder.getAdapterPosition());

        RankAvatar rankAvatar = holder.getView(R.id.ra_avatar);
        // The tag links the shared listener to this row's bean. Each rebind overwrites it, so a
        // click always reads the bean currently bound.
        rankAvatar.setTag(item);
        rankAvatar.setOnClickListener(this);
        // An empty selected member id (null or "") hides the second name, but the avatar view
        // still receives the selected member's avatar.
        if (TextUtils.isEmpty(item.getSelectedMemberId())) {
            holder.setGone(R.id.tv_name2, true);
        } else {
            holder.setGone(R.id.tv_name2, false);
        }
        rankAvatar.setData(holder.getAdapterPosition(), item.getMemberAvatar(), item.getSelectedMemberAvatar(), null, SizeUtils.dp2px(26), SizeUtils.dp2px(16));

        // Each name uses the name card and falls back to the nickname when the card is empty.
        holder.setText(R.id.tv_pk_value, item.getBoostValue())
                .setText(R.id.tv_name1, TextUtils.isEmpty(item.getNameCard()) ? item.getMemberNickname() : item.getNameCard())
                .setText(R.id.tv_name2, TextUtils.isEmpty(item.getSelectedNameCard()) ? item.getSelectedMemberNickname() : item.getSelectedNameCard());

        setBg((RLinearLayout) holder.getView(R.id.item_content), holder.getAdapterPosition());
    }

    /**
     * Positions 0, 1 and 2 get the first, second and third place backgrounds. Every other
     * position, for example 3 (the fourth row), gets the default.
     */
    private void setBg(RLinearLayout layout, int adapterPosition) {
        switch (adapterPosition) {
            case 0:
                layout.getHelper().setBackgroundDrawableNormal(getContext().getResources().getDrawable(R.drawable.bg_pk_rank_fir));
                break;
            case 1:
                layout.getHelper().setBackgroundDrawableNormal(getContext().getResources().getDrawable(R.drawable.bg_pk_rank_sec));
                break;
            case 2:
                layout.getHelper().setBackgroundDrawableNormal(getContext().getResources().getDrawable(R.drawable.bg_pk_rank_third));
                break;
            default:
                layout.getHelper().setBackgroundDrawableNormal(getContext().getResources().getDrawable(R.drawable.bg_pk_rank_default));
                break;
        }
    }

    @Override
    public void onClick(View view, int index) {
        LivePKRankBean rankBean = (LivePKRankBean) view.getTag();
        // index 1 opens the member's profile by vipId; any other index uses selectedVipId.
        if (index == 1) {
            LiveUserInfoPop.show(getContext(), liveBean, String.valueOf(rankBean.getVipId()));
        } else {
            LiveUserInfoPop.show(getContext(), liveBean, String.valueOf(rankBean.getSelectedVipId()));
        }
    }
}
