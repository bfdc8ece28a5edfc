/*
 * Lists past assistance records, each row showing a one-based index, the theme, the launch time
 * and the assistance count.
 */
package com.belbeto.member.live2.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveAssistanceHistory;

public class LiveAssistanceHistoryAdapter extends BaseQuickAdapter<LiveAssistanceHistory, BaseViewHolder> {
    public LiveAssistanceHistoryAdapter() {
        super(R.layout.item_assistance_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveAssistanceHistory item) {
        // The index is the adapter position plus one, and the ic_right arrow is shown only when
        // the count is non-zero.
        holder.setText(R.id.tv_name, item.theme)
                .setText(R.id.tv_index, holder.getAdapterPosition() + 1 + "")
                .setText(R.id.tv_time, item.launchTime)
                .setVisible(R.id.ic_right, item.assistanceNum != 0)
                .setText(R.id.tv_num, item.assistanceNum + "");
    }
}
