/*
 * Binds unavailable cart lines, showing only name, spec and a full-size image with a fixed
 * disabled check box; no price, quantity or child clicks are set up.
 */
package com.belbeto.member.cart;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.detail.DetailEty;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

public class CartFailAdapter extends BaseQuickAdapter<DetailEty, BaseViewHolder> {

    public CartFailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailEty entity) {
        ProductData pro = entity.getShopSku();
        holder.setText(R.id.cart_name, pro.getSkuName());
        holder.setText(R.id.cart_sub_name, pro.getSpec());
        // The disabled icon is used whatever the line's checked state.
        holder.setImageResource(R.id.cart_cb, R.drawable.cart_cb_enable_false);
        ImageView cart_img = holder.getView(R.id.cart_img);
        // No resize parameters are added to the image URL.
        GlideUtil.load(getContext(), cart_img, CacheHelp.instance().getOssDomain() + pro.getPicUrl());
    }
}
