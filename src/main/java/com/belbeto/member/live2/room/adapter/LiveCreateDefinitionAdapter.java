/*
 * Lists stream quality options, drawing the selected one with a highlighted background and accent
 * text and the others on a transparent background.
 */
package com.belbeto.member.live2.room.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveDefinitionBean;

public class LiveCreateDefinitionAdapter extends BaseQuickAdapter<LiveDefinitionBean, BaseViewHolder> {

    public LiveCreateDefinitionAdapter() {
        super(R.layout.item_live_create_definition);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDefinitionBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set the background and text color because recycled rows keep the previous
        // item's styling.
        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.layout_content, R.drawable.bg_live_definition);
            helper.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_1dd2c6));
        } else {
            helper.setBackgroundResource(R.id.layout_content, R.color.transparent);
            helper.setTextColor(R.id.tv_name, Color.parseColor("#99FFFFFF"));
        }
    }
}
