/*
 * Lists an anchor's quote packages in one layout, each row showing the broadcast hours, the
 * weekday and time range, and a unit price per session.
 */
package com.belbeto.member.match.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.AnchorMealInfoBean;

public class AnchorQuoteAdapter extends BaseQuickAdapter<AnchorMealInfoBean.MealListBean, BaseViewHolder> {

    public AnchorQuoteAdapter() {
        super(R.layout.item_anchor_quote);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AnchorMealInfoBean.MealListBean item) {
        // %d needs getBroadcastHours to return an integer type; any other type makes String.format
        // throw IllegalFormatConversionException.
        holder.setText(R.id.tvLongTime, String.format("直播时长：%d小时", item.getBroadcastHours()));
        holder.setText(R.id.tvLivingTime, "直播时间：" + item.getDayWeekStr() + item.getStartTime() + "-" + item.getEndTime());
        holder.setText(R.id.tvRightTop, "￥"+item.getUitPrice()+"/次");
    }
}
