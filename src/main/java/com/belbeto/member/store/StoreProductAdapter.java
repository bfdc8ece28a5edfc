/*
 * Renders store products as cells in a load-more list, all from one cell layout. For each product,
 * convert tints the cell that matches the selected SKU, shows the name, and shows the price with
 * an optional struck-through original price and tag row. It then picks which cart controls appear
 * and which are enabled from the special type, cart count, stock and shop status. The setters
 * change state that the next bind reads, and only setSelectedId redraws the list at once.
 */
package com.belbeto.member.store;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.store.bean.StoreProduct;
import com.belbeto.member.view.ColorTextView;
import com.belbeto.member.view.LifeButtonView;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The column count goes to the load-more base class, and the cells are filled by convert.
 */
public class StoreProductAdapter extends LoadMoreAdapter<StoreProduct> {
    private String selectId;
    /**
     * size is the width and height written into the image resize query, 240 by default. A
     * shopStatus of 1 disables every cart control in normal product cells.
     */
    private int size = 240, type,shopStatus;
    private String keyword;

    /**
     * Registering these child ids sends taps on minus, plus, add-to-cart and the life button to
     * the adapter's child click listener instead of the row click.
     */
    public StoreProductAdapter(int type, int column, int shopStatus) {
        super(R.layout.item_store_product, column);
        addChildClickViewIds(R.id.product_sub, R.id.product_add, R.id.iv_add_cart,R.id.life_btn);
        this.type = type;
        this.shopStatus=shopStatus;
    }

    /**
     * The whole list is redrawn because any cell may gain or lose the highlight. A null id also
     * matches products whose SKU id is null, since TextUtils.equals treats two nulls as equal.
     */
    public void setSelectedId(String skuId) {
        this.selectId = skuId;
        notifyDataSetChanged();
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * No redraw is triggered here, so the new keyword shows only on cells bound after this call.
     */
    public void setKeyword(String key) {
        this.keyword = key;
    }

    /**
     * Setting the size to zero as well as GONE makes the row take no space in the list. The view
     * must carry RecyclerView.LayoutParams, or the cast fails.
     */
    public void setVisibility(View bg, boolean visibility) {
        RecyclerView.LayoutParams lps = (RecyclerView.LayoutParams) bg.getLayoutParams();
        if (visibility) {
            lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bg.setVisibility(View.VISIBLE);
        } else {
            bg.setVisibility(View.GONE);
            lps.height = 0;
            lps.width = 0;
        }
        // Assigning the params again makes the view request a new layout with the changed size.
        bg.setLayoutParams(lps);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreProduct product) {
        if (TextUtils.equals(selectId, product.getSkuId())) {
            holder.setBackgroundColor(R.id.bg_parent, Color.parseColor("#fff1fbf7"));
        } else {
            holder.setBackgroundColor(R.id.bg_parent, Color.WHITE);
        }
        ColorTextView productName = holder.getView(R.id.tv_title);
        // When a keyword is set, the name is passed to setTv, which marks the keyword in the main
        // color.
        if (!TextUtils.isEmpty(keyword)) {
            productName.setTv(product.getSkuName(), keyword, R.color.main);
        } else productName.setText(product.getSkuName());

        PriceTextView pricetv = holder.getView(R.id.product_price);
        TextView oldPricetv = holder.getView(R.id.product_old_price);
        TagFlexBoxLayoutMaxLines tagLayout = holder.getView(R.id.product_tag);
        List<TagBaseData> tags = product.getTags();
        // Without tags, the original price and the tag row are hidden. The current price is set in
        // both branches at size 12.
        if (tags == null || product.getTags().isEmpty()) {
            oldPricetv.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
            pricetv.setPriceText("¥" + product.getCurrentPrice(), 12);
        } else {
            oldPricetv.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            pricetv.setPriceText("¥" + product.getCurrentPrice(), 12);
            oldPricetv.setText(product.getOriginalPrice());
            // setFlags replaces all paint flags, leaving only strike-through and anti-alias on the
            // old price.
            oldPricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tagLayout.addTag(product.getTags(), product.getCurrentPriceFee(), product.getRetailPrice(), false);
        }
        int cartSkuNumber = product.getCartSkuNumber();
        holder.setText(R.id.product_num, String.valueOf(cartSkuNumber));
        // For special type 2, the cell shows the life button and a stock line and hides the add
        // icon and quantity stepper. onTime is true only when the activity status equals 30. With
        // a stock of 5, the line reads "剩余5份".
        if (product.getSpecialType() == 2) {
            LifeButtonView lifeButtonView = holder.getView(R.id.life_btn);
            boolean onTime = product.isActivityStatus() == 30 ? true : false;
            lifeButtonView.setData(product.getActivityType(), onTime, product.getPicUrl());
            holder.setGone(R.id.product_sub_title, false);
            holder.setGone(R.id.life_btn,false);
            holder.setGone(R.id.iv_add_cart,true);
            holder.setGone(R.id.product_group,true);
            holder.setText(R.id.product_sub_title, "剩余" + product.getStockNumber() + "份");
        } else if(product.getSpecialType() == 3){//拼购商品
            holder.setGone(R.id.product_sub_title, true);
            holder.setGone(R.id.life_btn,true);
            holder.setGone(R.id.iv_tag,true);
            holder.setImageResource(R.id.iv_add_cart,R.drawable.img_cart_add_unenable);
            holder.setGone(R.id.iv_add_cart,false);
            holder.setEnabled(R.id.iv_add_cart, false);
            holder.setGone(R.id.product_group,true);
        }else {
            holder.setGone(R.id.product_sub_title, true);
            holder.setGone(R.id.life_btn,true);
            // Once the cart holds any of this SKU, the quantity stepper replaces the add icon.
            // With 2 in the cart, the stepper shows "2".
            if (cartSkuNumber > 0) {
                holder.setGone(R.id.iv_add_cart,true);
                holder.setGone(R.id.product_group,false);
            } else {
                holder.setGone(R.id.iv_add_cart,false);
                holder.setGone(R.id.product_group,true);
            }
            // While the shop status is 1, all three controls are disabled. Otherwise plus stays
            // enabled only while the cart count is below stock: 3 in the cart with a stock of 3
            // disables plus.
            if (shopStatus == 1) {
                holder.setEnabled(R.id.product_sub, false);
                holder.setEnabled(R.id.product_add, false);
                holder.setEnabled(R.id.iv_add_cart, false);
                holder.setImageResource(R.id.iv_add_cart,R.drawable.img_cart_add_unenable);
            } else {
                holder.setEnabled(R.id.product_sub, true);
                holder.setEnabled(R.id.product_add, cartSkuNumber < product.getStockNumber());
                holder.setEnabled(R.id.iv_add_cart, product.getStockNumber() > 0);
                holder.setImageResource(R.id.iv_add_cart,product.getStockNumber() > 0?R.drawable.img_cart_add:R.drawable.img_cart_add_unenable);
            }
        }
        // The badge is hidden first on every bind, so a recycled cell does not keep the badge from
        // an earlier product.
        holder.setGone(R.id.iv_tag,true);
        if(product.getSpecialType() == 0){//限时购
            holder.setGone(R.id.iv_tag,false);
            holder.setImageResource(R.id.iv_tag,R.drawable.img_badge_time_limit);
        }else if(product.getSpecialType() == 1){//降价
            holder.setGone(R.id.iv_tag,false);
            holder.setImageResource(R.id.iv_tag,R.drawable.img_badge_cut_price);
        }
        ImageView img = holder.getView(R.id.product_img);
        // With size 240, the URL ends in
        // "?x-oss-process=image/resize,w_240,h_240/format,webp,m_lfit".
        GlideUtil.loadRounded(getContext(), img, product.getPicUrl() + "?x-oss-process=image/resize,w_" + size + ",h_" + size + "/format,webp,m_lfit", 2);
        // The status view is shown only when stock is zero or below.
        holder.setGone(R.id.product_status, product.getStockNumber() > 0 ? true : false);
    }

    /**
     * Returns the tags whose type is 3 or 7, in their original order. It needs a non-null tag
     * list.
     */
    private List<TagBaseData> flitePingouTagDatas(StoreProduct product) {
        List<TagBaseData> groupDatas = new ArrayList<>();
        List<TagBaseData> tags = product.getTags();
        for (int i = 0; i < tags.size(); i++) {
            TagBaseData baseData = tags.get(i);
            int type = baseData.getTagType();
            if (type == 3 || type == 7) {//拼单
                groupDatas.add(baseData);
            }
        }
        return groupDatas;
    }

}
