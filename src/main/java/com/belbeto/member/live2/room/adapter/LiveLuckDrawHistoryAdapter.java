/*
 * Lists lottery history records in a load-more list, showing each record's one-based index, prize
 * name, winner count with creation time, and a "more" icon.
 */
package com.belbeto.member.live2.room.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.LiveLotteryHistory;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveLuckDrawHistoryAdapter extends LoadMoreAdapter<LiveLotteryHistory> {

    public LiveLuckDrawHistoryAdapter(int mode) {
        super(R.layout.item_luck_history, mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveLotteryHistory item) {
        // The index shown is one-based, so the first record reads "1".
        helper.setText(R.id.tv_index, "" + (helper.getBindingAdapterPosition() + 1));
        helper.setText(R.id.tv_title, item.getPrizeName());
        helper.setText(R.id.tv_sub_title, item.getWinNum() + "人中奖 [ " + item.getCreateTime() + "]");
        // The more icon is shown only for records with at least one winner; setVisible keeps its
        // space when hidden.
        helper.setVisible(R.id.more_icon, item.getWinNum() != 0);
    }
}
