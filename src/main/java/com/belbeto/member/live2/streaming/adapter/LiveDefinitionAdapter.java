/*
 * Binds playback definition options. The selected option gets a highlighted background and accent
 * text, and the others get a transparent background and partly transparent white text.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveDefinitionBean;

import org.jetbrains.annotations.NotNull;

public class LiveDefinitionAdapter extends BaseQuickAdapter<LiveDefinitionBean, BaseViewHolder> {

    public LiveDefinitionAdapter(){
        super(R.layout.item_live_definition);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, LiveDefinitionBean item) {
        holder.setText(R.id.tv_name,item.getName());
        // Both branches set the background and the colour, so a recycled row never keeps its old
        // highlight.
        if (item.isSelect()){
            holder.setBackgroundResource(R.id.layout_content,R.drawable.bg_live_definition);
            holder.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.color_1dd2c6));
        }else {
            holder.setBackgroundResource(R.id.layout_content,R.color.transparent);
            holder.setTextColor(R.id.tv_name, Color.parseColor("#99FFFFFF"));
        }
    }
}
