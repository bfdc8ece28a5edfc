/*
 * Binds each valid cart line to a row showing name, spec, quantity and a price picked by comparing
 * the quantity with the VIP hot-buy limit. It also shows stock and limit warnings, the check box
 * state and a resized thumbnail. Child view ids are registered so the owner can handle row clicks.
 */
package com.belbeto.member.cart;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.detail.DetailEty;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class CartAdapter extends BaseQuickAdapter<DetailEty, BaseViewHolder> {

    public CartAdapter(int layoutResId) {
        super(layoutResId);
        // Clicks on these ids reach the adapter's child click listener instead of the item click
        // listener.
        addChildClickViewIds(R.id.content, R.id.right, R.id.product_sub, R.id.product_add, R.id.cart_cb);
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailEty entity) {
        ProductData pro = entity.getShopSku();
        // The hot badge shows only for skuType 2.
        holder.setGone(R.id.cart_img_hot, pro.getSkuType() != 2);
        // The hint is hidden first because recycled rows keep earlier state; the checks below
        // reveal it when needed.
        holder.setGone(R.id.cart_hint, true);
        if (entity.getNumber() > entity.getShopSku().getStockNumber()) {
            holder.setGone(R.id.cart_hint, false);
            holder.setText(R.id.cart_hint, "当前商品库存只有" + entity.getShopSku().getStockNumber() + "份");
        }
        // When both checks apply, the limit message overwrites the stock one: stock 3, quantity 5,
        // limit 2 and skuType 2 gives the limit text.
        if (pro.getSkuType() == 2 && entity.getNumber() > entity.getVipBuyHotNumber()) {
            holder.setGone(R.id.cart_hint, false);
            holder.setText(R.id.cart_hint, "已超出限购数量，按原价计算");
        }
        holder.setText(R.id.cart_name, pro.getSkuName());
        holder.setText(R.id.cart_sub_name, pro.getSpec());
        holder.setText(R.id.product_num, String.valueOf(entity.getNumber()));
        PriceTextView priceTextView = holder.getView(R.id.product_price);
        // This switch applies to every skuType: with a limit of 2 and quantity 3 the retail price
        // is shown, and with quantity 2 the current price is shown.
        if (entity.getNumber() > entity.getVipBuyHotNumber()) {
            priceTextView.setPriceText("￥" + pro.getRetailPrice(), 12);
        } else {
            priceTextView.setPriceText("￥" + pro.getCurrentPrice(), 12);
        }
        // Only the exact string "0" hides the original price; setVisible keeps the view's space in
        // the layout.
        holder.setVisible(R.id.product_original_price, !pro.getMarketPrice().equals("0"));
        holder.setText(R.id.product_original_price, "￥" + pro.getMarketPrice());
        holder.setGone(R.id.product_status, pro.statusNormal());
        holder.setImageResource(R.id.cart_cb, entity.isChecked() ? R.drawable.img_cart_cb_selected : R.drawable.img_cart_cb_un);
        ImageView cart_img = holder.getView(R.id.cart_img);
        // The OSS query asks for a 160-pixel resize in webp format.
        GlideUtil.load(getContext(), cart_img, CacheHelp.instance().getOssDomain() + pro.getPicUrl()+"?x-oss-process=image/resize,w_160/format,webp,h_160");
    }
}
