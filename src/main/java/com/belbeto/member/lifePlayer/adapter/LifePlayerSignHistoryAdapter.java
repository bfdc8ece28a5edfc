/*
 * Binds sign history rows of ShopBaseData: the shop short name and a cooperation period line in
 * two colours. Clicks on btn_detail are registered so the owner's child click listener receives
 * them.
 */
package com.belbeto.member.lifePlayer.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ShopBaseData;
import com.vallevan.baselib.tools.EmptyBaseAdapter;

public class LifePlayerSignHistoryAdapter extends EmptyBaseAdapter<ShopBaseData> {

    public LifePlayerSignHistoryAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopBaseData item) {

        holder.setText(R.id.tvName, item.getShopShort());

        TextView textView = holder.getView(R.id.tv_time);
        // SpanUtils builds one styled text and create() applies it to textView. The label is drawn
        // in color_666666, followed by "begin 至 end" in color_333333.
        SpanUtils.with(textView).append("合作日期：").setForegroundColor(getContext().getResources().getColor(R.color.color_666666))
                .append(item.getSignBegin() + " 至 " + (item.getSignEnd())).setForegroundColor(getContext().getResources().getColor(R.color.color_333333)).create();


    }
}
