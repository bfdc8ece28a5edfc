/*
 * Shows each added-amount string after one of two fixed prefixes chosen by playType.
 */
package com.belbeto.member.pinplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

public class GiftAddNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * 2 selects the first prefix and any other value the second. Set it before binding, because
     * existing rows are re-rendered only when notified.
     */
    public int playType = 2;

    public GiftAddNumAdapter() {
        super(R.layout.item_gift_add_num);

    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        if (playType == 2) {
            holder.setText(R.id.tvContent, "已加送" + item);
        } else {
            holder.setText(R.id.tvContent, "已加心愿" + item);
        }
    }
}
