/*
 * Binds paged vote ranking rows with a two-digit rank, the option name and the vote count.
 */
package com.belbeto.member.kidsparty.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteRankBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class KidsPartyVoteRankAdapter extends LoadMoreAdapter<KidsPartyVoteRankBean> {
    public KidsPartyVoteRankAdapter(int pageSize) {
        super(R.layout.item_kids_party_vote_rank, pageSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KidsPartyVoteRankBean data) {
        // The rank comes from the row position and not from the bean, so list order is ranking
        // order; position 4 shows 05.
        String index = (helper.getBindingAdapterPosition() + 1) + "";
        if (index.length() == 1) {
            index = "0" + index;
        }
        helper.setText(R.id.tv_rank, index);
        helper.setText(R.id.tv_option, data.getSelectName());
        helper.setText(R.id.tv_count, String.valueOf(data.getVoteNum()) + "票");
    }

}
