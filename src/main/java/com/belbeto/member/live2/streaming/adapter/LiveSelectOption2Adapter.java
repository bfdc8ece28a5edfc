/*
 * Binds a selectable playback option: text, 1-based number and a selected state. That state is
 * driven by the bean's select flag on both the check icon and the row layout.
 */
package com.belbeto.member.live2.streaming.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LivePlayOptionBean;

public class LiveSelectOption2Adapter extends BaseQuickAdapter<LivePlayOptionBean, BaseViewHolder> {

    public LiveSelectOption2Adapter() {
        super(R.layout.item_live_select_option_2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LivePlayOptionBean bean) {
        holder.setText(R.id.tv_name, bean.getPlayContent());
        // The number is the bind-time position plus one, so row 0 shows "1".
        holder.setText(R.id.tv_position, String.valueOf(holder.getBindingAdapterPosition()+1));

        // The icon and the row container share one flag, so their selector drawables always agree.
        holder.getView(R.id.iv_select).setSelected(bean.isSelect());
        holder.getView(R.id.layout).setSelected(bean.isSelect());
    }

}
