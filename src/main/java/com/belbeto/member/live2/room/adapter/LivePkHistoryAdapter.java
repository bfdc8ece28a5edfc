/*
 * Lists past PK sessions with a 1-based index, the theme, and a line combining support count and
 * launch time; for example, 12 supporters gives "12人支持 [launchTime]".
 */
package com.belbeto.member.live2.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LivePkHistory;

public class LivePkHistoryAdapter extends BaseQuickAdapter<LivePkHistory, BaseViewHolder> {
    public LivePkHistoryAdapter() {
        super(R.layout.item_live_pk_history);
    }

    @Override
    protected void convert(BaseViewHolder holder, LivePkHistory entity) {
        // The right arrow is hidden when suportNum is 0.
        holder.setText(R.id.tv_name, entity.theme)
                .setText(R.id.tv_index, holder.getAdapterPosition() + 1 + "")
                .setText(R.id.tv_time, String.format("%1s人支持 [%2s]", entity.suportNum, entity.launchTime))
                .setGone(R.id.ic_right, entity.suportNum == 0);
    }
}
