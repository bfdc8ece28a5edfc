/*
 * Renders deal orders in a paged list, one row per order. Each row shows the buyer name, order
 * time, price and delivery mode. It then rebuilds a strip of product thumbnails from the order's
 * SKU entries and shows their total quantity.
 */
package com.belbeto.member.live2.room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveDealOrderBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

/**
 * 成交订单Adapter
 */
public class LiveWorkbenchOrderAdapter extends LoadMoreAdapter<LiveDealOrderBean> {
    public LiveWorkbenchOrderAdapter() {
        // Page size is fixed at 10 for LoadMoreAdapter.
        super(R.layout.item_live_worlbench_deal_order, 10);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveDealOrderBean item) {
        holder.setText(R.id.tv_order_store_name, item.getUsername());
        holder.setText(R.id.tv_time, "下单时间：" + item.getCreateTime());
        holder.setText(R.id.tv_price, "￥" + DecimalUtils.amountFormat(item.getOrderPrice()));
        // Order type 0 shows 配送 and any other value shows 自提; the text goes into the view with id
        // iv_order_store_head.
        holder.setText(R.id.iv_order_store_head, item.getOrderType() == 0 ? "配送" : "自提");
        LinearLayout layoutProduct = holder.getView(R.id.layout_product);
        TextView tvProduct = holder.getView(R.id.tv_product_num);
        // Rows are recycled, so the strip must be emptied first; without this a reused row would
        // keep the previous order's thumbnails and add new ones after them.
        layoutProduct.removeAllViews();
        List<LiveDealOrderBean.Data> skuList = item.getOrderSkuList();
        // With a null SKU list no thumbnails are added, and the count text shows zero.
        if (skuList != null) {
            int num = 0;
            for (int i = 0; i < skuList.size(); i++) {
                LiveDealOrderBean.Data data = skuList.get(i);
                // Inflating with no parent means the LinearLayout gives each thumbnail its default
                // layout params when it is added.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_child_product_img, null);
                RImageView mImg = view.findViewById(R.id.img);
                GlideUtil.load(getContext(), mImg, UrlUtil.getConverImageUrl(data.getPicUrl()));
                layoutProduct.addView(view);
                // Quantities are summed across all SKUs, e.g. entries with 2 and 3 pieces give
                // 共5件.
                num += data.getSkuNum();
            }
            tvProduct.setText(String.format("共%d件", num));
        } else {
            tvProduct.setText(String.format("共%d件", 0));
        }
    }
}
