/*
 * A paged list of searchable goods, each row showing picture, name, price and stock, with an add
 * button whose state reflects whether the good has already been added. Taps on tv_add are
 * registered as child clicks, so they are handled by whoever listens on the adapter.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveSearchGoods;
import com.belbeto.member.tool.JieQuNumber;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveAddGoodsAdapter extends LoadMoreAdapter<LiveSearchGoods> {
    public LiveAddGoodsAdapter(int size) {
        super(R.layout.item_live_add_goods, size);
        addChildClickViewIds(R.id.tv_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveSearchGoods item) {
        TextViewUtils.setStrokeWidth(0.8f, (TextView) holder.getView(R.id.tv_name));

        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_head), UrlUtil.getConverImageUrl(item.getPicUrl()));
        holder.setText(R.id.tv_name, item.getSkuName());
        // The retail price is divided by 100 with two decimals before formatting, so 1999 becomes
        // 19.99 and then goes through JieQuNumber.calculateProfit.
        holder.setText(R.id.tv_price, "¥" + JieQuNumber.calculateProfit(DecimalUtils.div(item.getRetailPrice(), 100.0, 2)));
        holder.setText(R.id.tv_stock, String.valueOf(item.getStockNumber()));
        // Goods already added get a disabled button reading "已添加", so the same row cannot be added
        // again.
        if (item.isAddFlag()) {
            holder.setEnabled(R.id.tv_add, false);
            holder.setText(R.id.tv_add, "已添加");
        } else {
            holder.setEnabled(R.id.tv_add, true);
            holder.setText(R.id.tv_add, "添加");

        }

    }
}
