/*
 * Shows read-only gift rows with an icon, name, unit price and a quantity badge.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class GiftShowAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    /**
     * When false, quantities above 99 show as x99+: num 150 displays x99+ and num 42 displays x42.
     */
    public boolean isShowFullNum = true;

    public GiftShowAdapter() {
        super(R.layout.item_show_gift);
    }


    @Override
    protected void convert(BaseViewHolder holder, GiftBean item) {
        // The icon URL goes through UrlUtil.getConverImageUrl before loading, as in the editable
        // gift list.
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivGiftIcon), UrlUtil.getConverImageUrl(item.img));
        holder.setText(R.id.tvGiftName, item.name);
        holder.setText(R.id.tvGiftPrice, item.kfbUnitPrice + "咖妃");
        if (isShowFullNum) {
            holder.setText(R.id.tvGiftNum, "x" + item.num);
        } else {
            if (item.num > 99) {
                holder.setText(R.id.tvGiftNum, "x" + 99+"+");
            } else {
                holder.setText(R.id.tvGiftNum, "x" + item.num);
            }
        }

    }
}
