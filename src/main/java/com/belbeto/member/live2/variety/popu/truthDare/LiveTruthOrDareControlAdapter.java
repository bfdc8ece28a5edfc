/*
 * Binds one truth-or-dare history row per LiveTruthOrDareHistory: round, nickname, avatar loaded
 * through GlideUtil, and a label picked from the punishment type. Rows are inflated from
 * item_live_truth_or_dare_end, and paging comes from LoadMoreAdapter.
 */
package com.belbeto.member.live2.variety.popu.truthDare;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareHistory;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveTruthOrDareControlAdapter extends LoadMoreAdapter<LiveTruthOrDareHistory> {
    public LiveTruthOrDareControlAdapter() {
        // The row layout and the value 10 are both handed to LoadMoreAdapter.
        super(R.layout.item_live_truth_or_dare_end, 10);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveTruthOrDareHistory listBean) {
        holder.setText(R.id.tv_position, listBean.getRound());
        holder.setText(R.id.tv_name, listBean.getNickname());
        GlideUtil.load(getContext(), holder.getView(R.id.iv_avatar), listBean.getAvatar());
        int status = listBean.getPunishType();
        // Only 1, 2 and 3 set a label. Any other value clears tv_title.
        switch (status) {
            case 1:
                holder.setText(R.id.tv_title, "真心话");
                break;
            case 2:
                holder.setText(R.id.tv_title, "大冒险");
                break;
            case 3:
                holder.setText(R.id.tv_title, "免惩罚");
                break;
            default:
                // Clearing is needed because holders are reused; without it, a recycled row would
                // keep the previous row's label.
                holder.setText(R.id.tv_title, "");
                break;
        }
    }
}
