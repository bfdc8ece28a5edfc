/*
 * Renders sold products in pages of ten. Each row shows the SKU name, the live price, one
 * HTML-styled line with units sold and sales amount, and the product image.
 */
package com.belbeto.member.live2.room.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveDealProductBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * 成交商品Adapter
 */
public class LiveWorkbenchProductAdapter extends LoadMoreAdapter<LiveDealProductBean> {
    public LiveWorkbenchProductAdapter() {
        super(R.layout.item_live_worlbench_deal_product, 10);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveDealProductBean item) {
        holder.setText(R.id.tv_product, item.getSkuName());
        holder.setText(R.id.tv_price, "￥" + DecimalUtils.amountFormat(item.getLivePrice()));
        // Html.fromHtml turns the two font tags into green spans; units sold go in as the raw
        // number, while the sales amount is formatted and prefixed with ￥, e.g. 12 units shows
        // 销量12.
        holder.setText(R.id.tv_tip, Html.fromHtml(String.format("销量<font color=\"#00C54B\">%s</font>  销量额<font color=\"#00C54B\">%s</font>",
                item.getLiveSalesNumber(), "￥" + DecimalUtils.amountFormat(item.getSalesVolume()))));
        // The picture URL goes through UrlUtil.getConverImageUrl before Glide loads it.
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.img_product), UrlUtil.getConverImageUrl(item.getPicUrl()));
    }
}
