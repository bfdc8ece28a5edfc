/*
 * Binds cart items that can no longer be bought, choosing a status image per row and showing name,
 * spec, price and picture. The shop status and image size are adapter-wide settings read on each
 * bind, and a per-row button reports its item to an optional listener.
 */
package com.belbeto.member.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

public class StoreCartInvalidAdapter extends BaseQuickAdapter<ProductData, BaseViewHolder> {


    public StoreCartInvalidAdapter() {
        super(R.layout.item_multi_cart_invalid);
    }

    /**
     * Read on every bind, so setting it doesn't redraw rows that are already bound.
     */
    private int shopStatus;

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductData item) {
        // A shop status of 2 overrides every item's own state and shows the invalid image.
        // Otherwise sku status 1 wins over stock, so an item with sku status 1 and no stock still
        // shows the off-shelf image.
        if (shopStatus == 2) {
            holder.setImageResource(R.id.product_status_img, R.drawable.img_product_invalid);
        } else {
            if (item.getSkuStatus() == 1) {
                holder.setImageResource(R.id.product_status_img, R.drawable.img_product_remove_shelves);
            } else if (item.getStockNumber() <= 0) {
                holder.setImageResource(R.id.product_status_img, R.drawable.img_product_replenishment);
            } else {
                holder.setImageResource(R.id.product_status_img, R.drawable.img_product_invalid);
            }
        }

        // The spec group shows only for sku status 99.
        holder.setGone(R.id.group_spec, item.getSkuStatus() != 99);
        TextView product_name = holder.getView(R.id.product_name);
        TextView product_sku_name = holder.getView(R.id.product_sku_name);
        TextView product_price = holder.getView(R.id.product_price);
        ImageView iVProductImg = holder.getView(R.id.product_img);
        product_name.setText(item.getSkuName());
        product_sku_name.setText(item.getSpec());
        // When the quantity exceeds the item's VIP hot-buy count, the retail price is shown;
        // quantity 3 against a count of 2 shows retail, while 2 against 2 shows the current price.
        if (item.getNumber() > item.getVipBuyHotNumber()) {
            product_price.setText(String.format("¥%s", item.getRetailPrice()));
        } else {
            product_price.setText(String.format("¥%s", item.getCurrentPrice()));
        }
        TextView product_spec = holder.getView(R.id.product_spec);
        String propertyContent = item.getPropertyContent();
        // TextUtils.isEmpty treats null as empty, so a missing property text hides the view.
        product_spec.setVisibility(TextUtils.isEmpty(propertyContent) ? View.GONE : View.VISIBLE);
        product_spec.setText(propertyContent);
        GlideUtil.loadRounded(getContext(), iVProductImg, CacheHelp.instance().getOssDomain() + item.getPicUrl()
                + "?x-oss-process=image/resize,w_" + size + ",h_" + size + "/format,webp", 2);

        // The click listener is set on every bind so it always refers to this row's item; with no
        // listener set, clicks do nothing.
        holder.getView(R.id.tv_check_spec).setOnClickListener(v -> {
            if (listener != null) {
                listener.onReCheckSpec(item);
            }
        });
    }

    /**
     * Pixel size used for both width and height in the picture resize request; it stays 160 unless
     * setSize changes it.
     */
    private int size = 160;

    public void setSize(int size) {
        this.size = size;
    }


    private OnActionListener listener;

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onReCheckSpec(ProductData productData);
    }
}
