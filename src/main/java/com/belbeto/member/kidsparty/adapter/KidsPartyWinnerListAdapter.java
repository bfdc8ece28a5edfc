/*
 * Binds paged winner rows: a circular avatar, the binding position as index, the nickname, and the
 * getMobile value placed in the tv_prize view.
 */
package com.belbeto.member.kidsparty.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryVipBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class KidsPartyWinnerListAdapter extends LoadMoreAdapter<KidsPartLotteryVipBean> {

    public KidsPartyWinnerListAdapter(int pageSize) {
        super(R.layout.item_kids_party_winner_list, pageSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KidsPartLotteryVipBean data) {
        GlideUtil.loadCircle(getContext(), helper.getView(R.id.iv_avatar), data.getAvatar());
        // The position is used unshifted, so the first row shows 0.
        helper.setText(R.id.tv_index, helper.getBindingAdapterPosition() + "");
        helper.setText(R.id.tv_name, data.getNickname());
        helper.setText(R.id.tv_prize, data.getMobile());

    }

}
