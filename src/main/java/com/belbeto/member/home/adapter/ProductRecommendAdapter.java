/*
 * Shows the rows of a nested recommendation list: image, name, price and a cart area. isPingou
 * items show the tvPin label and hide the add button and badge, while others show the add button
 * and a count badge. ProductMultiAdapter registers the add button as a child-click target and
 * re-notifies this adapter when it receives a list payload.
 */
package com.belbeto.member.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 推荐商品适配器
 */
public class ProductRecommendAdapter extends BaseQuickAdapter<ProductBaseData, BaseViewHolder> {
    public ProductRecommendAdapter(List<ProductBaseData> data) {
        super(R.layout.item_list_product_recommend, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductBaseData baseData) {
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivProduct), UrlUtil.getConverImageUrl(baseData.getPicUrl()));
        helper.setText(R.id.tvProductName, baseData.getSkuName());
        PriceTextView textView = helper.getView(R.id.tvPrice);
        // Prices here use text size 10, against 12 on the parent's product cards.
        textView.setPriceText("¥" + baseData.getCurrentPrice(), 10);

        if (baseData.isPingou()) {
            helper.setGone(R.id.tvMsgNuM, true);
            helper.setGone(R.id.ivAddCart, true);
            helper.setGone(R.id.tvPin, false);
        } else {
            helper.setGone(R.id.ivAddCart, false);
            helper.setGone(R.id.tvPin, true);
            // The badge is hidden at 0 or below and capped at "99+", so 120 shows 99+. The add
            // button is disabled when cartSkuNumber is at or above stockNumber, the same rule as
            // ProductMultiAdapter.updateItemCartNum.
            helper.setGone(R.id.tvMsgNuM, baseData.cartSkuNumber <= 0);
            helper.setText(R.id.tvMsgNuM, baseData.cartSkuNumber > 99 ? "99+" : baseData.cartSkuNumber + "");
            if (baseData.cartSkuNumber >= baseData.stockNumber) {
                helper.setEnabled(R.id.ivAddCart, false);
            } else {
                helper.setEnabled(R.id.ivAddCart, true);
            }
        }
    }
}
