/*
 * Binds one paged row per lottery history record: a one-based index, the prize name, a line with
 * the winner count and creation time, and a more icon that shows only when someone won.
 */
package com.belbeto.member.kidsparty.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyLotteryHistory;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class KidsPartyLotteryHistoryAdapter extends LoadMoreAdapter<KidsPartyLotteryHistory> {

    public KidsPartyLotteryHistoryAdapter(int pageSize) {
        super(R.layout.item_kids_party_history, pageSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KidsPartyLotteryHistory data) {
        // The binding position is zero-based, so the first row shows 1.
        helper.setText(R.id.tv_index, (helper.getBindingAdapterPosition() + 1) + "");
        helper.setText(R.id.tv_title, data.getPrizeName());
        helper.setText(R.id.tv_sub_title, data.getWinNum() + "人中奖 [ " + data.getCreateTime() + "]");
        // A count of 3 shows the icon and 0 hides it; setVisible hides the view but keeps its
        // space.
        helper.setVisible(R.id.more_icon, data.getWinNum() != 0);

    }

}
