/*
 * Fills a mixed list in which type 0 rows are section headers showing a label name and type 1 rows
 * are product cells. Product cells use the same selection, price and cart logic as the store list,
 * but add a group-buy button for special type 3. Placeholder items made by addEmptyItem keep their
 * cell space but hide the image, price and add icon. The public shopStatus field, together with
 * each product's stock, decides which buttons are enabled at bind time.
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.store.bean.StoreProduct;
import com.belbeto.member.view.ColorTextView;
import com.belbeto.member.view.LifeButtonView;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * Each item's view type comes from the item itself through the multi-item adapter, and it picks
 * which layout is inflated.
 */
public class StoreProductGroupAdapter extends BaseMultiItemQuickAdapter<StoreProduct, BaseViewHolder> {
    private String selectId;
    private int size = 240;
    /**
     * Callers set shopStatus directly. A value of 1 disables the buttons, and the default of 0
     * enables them.
     */
    public int shopStatus;

    public StoreProductGroupAdapter(List<StoreProduct> data) {
        super(data);
        addItemType(0, R.layout.item_product_group);
        addItemType(1, R.layout.item_store_product);
        addChildClickViewIds(R.id.product_sub, R.id.product_add, R.id.iv_add_cart,R.id.life_btn, R.id.pin_btn);
    }

    public void setSelectedId(String skuId) {
        this.selectId = skuId;
        notifyDataSetChanged();
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreProduct product) {
        // Rows of any other view type are left unbound.
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_title, product.getProductLabelName2());
                break;
            case 1:
                convertProduct(holder, product);
                break;
        }
    }

    private void convertProduct(BaseViewHolder holder, StoreProduct product) {
        if (TextUtils.equals(selectId, product.getSkuId())) {
            holder.setBackgroundColor(R.id.bg_parent, Color.parseColor("#fff1fbf7"));
        } else {
            holder.setBackgroundColor(R.id.bg_parent, Color.WHITE);
        }
        ColorTextView productName = holder.getView(R.id.tv_title);
        // Names are set as plain text here, with no keyword highlighting.
        productName.setText(product.getSkuName());
        PriceTextView pricetv = holder.getView(R.id.product_price);
        TextView oldPricetv = holder.getView(R.id.product_old_price);
        TagFlexBoxLayoutMaxLines tagLayout = holder.getView(R.id.product_tag);
        List<TagBaseData> tags = product.getTags();
        if (tags == null || product.getTags().isEmpty()) {
            oldPricetv.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
            pricetv.setPriceText("¥" + product.getCurrentPrice(), 12);
        } else {
            oldPricetv.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            pricetv.setPriceText("¥" + product.getCurrentPrice(), 12);
            oldPricetv.setText(product.getOriginalPrice());
            oldPricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tagLayout.addTag(product.getTags(), product.getCurrentPriceFee(), product.getRetailPrice(), false);
        }
        int cartSkuNumber = product.getCartSkuNumber();
        holder.setText(R.id.product_num, String.valueOf(cartSkuNumber));
        if (product.getSpecialType() == 2) {
            LifeButtonView lifeButtonView = holder.getView(R.id.life_btn);
            boolean onTime = product.isActivityStatus() == 30 ? true : false;
            lifeButtonView.setData(product.getActivityType(), onTime, product.getPicUrl());
            holder.setGone(R.id.product_sub_title, false);
            holder.setGone(R.id.life_btn,false);
            holder.setGone(R.id.pin_btn,true);
            holder.setGone(R.id.iv_add_cart,true);
            holder.setGone(R.id.product_group,true);
            holder.setText(R.id.product_sub_title, "剩余" + product.getStockNumber() + "份");
        } else if(product.getSpecialType() == 3){//拼购商品
            holder.setGone(R.id.product_sub_title, false);
            holder.setGone(R.id.life_btn,true);
            holder.setGone(R.id.pin_btn,false);
            holder.setGone(R.id.iv_add_cart,true);
            holder.setGone(R.id.product_group,true);
            if(product.getStockNumber() > 0){
                holder.setEnabled(R.id.pin_btn, shopStatus == 1 ? false : true);
            }else holder.setEnabled(R.id.pin_btn, false);
            holder.setText(R.id.product_sub_title, "剩" + product.getStockNumber() + "份");
        }else {
            holder.setGone(R.id.product_sub_title, true);
            holder.setGone(R.id.life_btn,true);
            holder.setGone(R.id.pin_btn,true);
            if (cartSkuNumber > 0) {
                holder.setGone(R.id.iv_add_cart,true);
                holder.setGone(R.id.product_group,false);
            } else {
                // A placeholder with nothing in the cart hides the add icon, and a real product
                // shows it.
                holder.setGone(R.id.iv_add_cart,product.isEmptyItem());
                holder.setGone(R.id.product_group,true);
            }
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
        // An empty picture URL clears the image, so a recycled cell does not show the previous
        // product's picture.
        if (!TextUtils.isEmpty(product.getPicUrl())) {
            ImageView img = holder.getView(R.id.product_img);
            GlideUtil.loadRounded(getContext(), img, product.getPicUrl() + "?x-oss-process=image/resize,w_" + size + ",h_" + size + "/format,webp,m_lfit", 2);
        } else {
            holder.setImageDrawable(R.id.product_img, null);
        }
        // Items without a SKU id, such as placeholders, never show the status view, even though
        // their stock may be zero.
        if(TextUtils.isEmpty(product.getSkuId())){
            holder.setGone(R.id.product_status, true);
        }else holder.setGone(R.id.product_status, product.getStockNumber() > 0 ? true : false);
        // This step comes after the price was set above, so placeholders end with an empty price.
        if (product.isEmptyItem()) {
            pricetv.setText("");
        }
        // setVisible(false) makes the image INVISIBLE rather than GONE, so placeholders keep the
        // same height as real cells.
        holder.setVisible(R.id.product_img, !product.isEmptyItem());
    }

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
        bg.setLayoutParams(lps);
    }

    /**
     * Appends count placeholder products one by one, and each addData call notifies its own
     * insertion. A count of 0 or less adds nothing, and a count of 2 adds two blank cells at the
     * end.
     */
    public void addEmptyItem(int count) {
        for (int i = 0; i < count; i++) {
            addData(new StoreProduct(true));
        }
    }
}
