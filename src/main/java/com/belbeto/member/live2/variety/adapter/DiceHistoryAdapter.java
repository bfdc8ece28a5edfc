/*
 * Lists DiceHitstoryBean records with a one-based row number, title, participant count and time.
 * An arrow is shown only when someone joined.
 */
package com.belbeto.member.live2.variety.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.DiceHitstoryBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class DiceHistoryAdapter extends LoadMoreAdapter<DiceHitstoryBean> {
    public DiceHistoryAdapter() {
        super(R.layout.item_dice_history, 10);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DiceHitstoryBean bean) {
        // The row number comes from the adapter position, so position 0 shows "1". A joinNum of 3
        // shows "3人参与".
        baseViewHolder.setText(R.id.tv_index, baseViewHolder.getAdapterPosition() + 1 + "")
                .setText(R.id.tv_title, bean.title)
                .setText(R.id.tv_join, bean.joinNum + "人参与")
                .setText(R.id.tv_time, bean.actTime);
        // joinNum 0 hides the arrow; any other count shows it.
        baseViewHolder.setGone(R.id.iv_arrow, bean.joinNum == 0);
    }
}
