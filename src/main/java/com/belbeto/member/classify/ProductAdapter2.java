/*
 * Binds one ProductData per list row: title and spec, a price chosen by sku type, the market price
 * after a ￥ sign, and a picture that Glide loads from Constant.OSS_DOMAIN followed by the item's
 * picUrl.
 */
package com.belbeto.member.classify;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.tool.Constant;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class ProductAdapter2 extends LoadMoreAdapter<ProductData> {
    public ProductAdapter2(int layoutResId, int loadViewId) {
        super(layoutResId, loadViewId);
        // Taps on the product_sub and product_add views go to the adapter's child-click listener,
        // not to its row click listener.
        addChildClickViewIds(R.id.product_sub, R.id.product_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductData item) {
        holder.setText(R.id.product_title, item.getSkuName())
                .setText(R.id.product_sub_title, item.getSpec());
        // A skuType of 0 shows the retail price and 1 shows the discount price; any other value
        // sets no price text for this row.
        if (item.getSkuType() == 0) {
            holder.setText(R.id.product_price, item.getRetailPrice());
        } else {
            if (item.getSkuType() == 1) {
                holder.setText(R.id.product_price, item.getDiscountPrice());
            }
        }
        holder.setText(R.id.product_original_price, "￥" + item.getMarketPrice());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.product_img), Constant.OSS_DOMAIN + item.getPicUrl());
    }
}
