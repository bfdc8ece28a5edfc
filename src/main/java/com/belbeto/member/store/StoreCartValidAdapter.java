/*
 * Binds one row per product in a shopping cart list: tick box, quantity buttons, swipe-to-delete,
 * picture, spec text, promo tag and prices. Every tap goes to one OnActionListener as an action
 * code plus the bound item and its position, and the caller changes the data. The add button and
 * the stock hint depend on a total that getAllNum works out from the whole adapter list. When a
 * row holds more than its member quota, the price area splits into a quota part at current price
 * and a remainder at retail price.
 */
package com.belbeto.member.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreCartValidAdapter extends BaseQuickAdapter<ProductData, BaseViewHolder> {
    /**
     * Single receiver for all row actions; when it is null, taps do nothing.
     */
    private OnActionListener mListener;
    /**
     * Pixel edge used in the image resize query; the default 160 gives "w_160,h_160".
     */
    private int size = 160;

    public StoreCartValidAdapter() {
        super(R.layout.item_multi_cart_valid);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductData item) {
        TextView num = helper.getView(R.id.product_num);
        TextView hint = helper.getView(R.id.product_hint);
        ImageView cb = helper.getView(R.id.product_cb);
        ImageView add = helper.getView(R.id.product_add);
        ImageView sub = helper.getView(R.id.product_sub);
        TextView del = helper.getView(R.id.right);
        // Captured once per bind, so each click lambda reports the position as of the last time
        // this row was bound.
        int pos = helper.getBindingAdapterPosition();
        // Reset first because row views are recycled; otherwise a row that once showed the hint or
        // a disabled add button would keep that state.
        hint.setVisibility(View.GONE);
        add.setEnabled(true);
        // The whole data list is passed, so the total comes from the full cart and not just this
        // row's own number.
        int count = item.getAllNum(getData());
        // Example with stock 5: a total of 5 disables add but shows no hint; a total of 6 disables
        // add and shows the hint with 5.
        if (count >= item.getStockNumber()) {
            add.setEnabled(false);
        }
        if (count > item.getStockNumber()) {
            hint.setVisibility(View.VISIBLE);
            hint.setText(String.format("当前商品库存只有%d份", item.getStockNumber()));
        }
        cb.setOnClickListener(v -> {
            if (mListener != null) mListener.onAction(v, OnActionListener.ACTION_CHECK, item, pos);
        });
        add.setOnClickListener(v -> {
            if (mListener != null) mListener.onAction(v, OnActionListener.ACTION_ADD, item, pos);
        });
        sub.setOnClickListener(v -> {
            if (mListener != null) mListener.onAction(v, OnActionListener.ACTION_SUB, item, pos);
        });
        del.setOnClickListener(v -> {
            ((EasySwipeMenuLayout) v.getParent()).resetStatus();
            if (mListener != null) mListener.onAction(v, OnActionListener.ACTION_DEL, item, pos);
        });
        TextView productName = helper.getView(R.id.product_name);
        TextView productSkuName = helper.getView(R.id.product_sku_name);
        TextView productPrice = helper.getView(R.id.product_price);
        ImageView img = helper.getView(R.id.product_img);

        productName.setText(item.getSkuName());
        productSkuName.setText(item.getSpec());
        // URL is the cached domain plus the item path plus a resize query, asking for a
        // size-by-size webp; setSize changes it only for rows bound later.
        GlideUtil.loadRounded(getContext(), img, CacheHelp.instance().getOssDomain() + item.getPicUrl() + "?x-oss-process=image/resize,w_" + size + ",h_" + size + "/format,webp", 2);
        num.setText(String.valueOf(item.getNumber()));
        cb.setImageResource(item.isSelected() ? R.drawable.img_cart_cb_selected : R.drawable.img_cart_cb_un);
        TextView specDesc = helper.getView(R.id.product_spec);
        String propertyContent = item.getPropertyContent();
        // Hidden when the text is null or empty, so an empty spec takes no space.
        specDesc.setVisibility(TextUtils.isEmpty(propertyContent) ? View.GONE : View.VISIBLE);
        specDesc.setText(propertyContent);
        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onAction(v, OnActionListener.ACTION_CLICK, item, pos);
            }
        });
        TextView activityPriceTag = helper.getView(R.id.activity_price_tag);
        TextView activityPrice = helper.getView(R.id.activity_price);
        TextView activityNum = helper.getView(R.id.activity_num);
        TextView productPriceTag = helper.getView(R.id.product_price_tag);
        TextView activityNum2 = helper.getView(R.id.activity_num2);

        TagFlexBoxLayoutMaxLines tagLayout = helper.getView(R.id.product_tag);
        List<TagBaseData> data = createTag(item);
        // data is null for items whose skuType is not 1, because createTag returns no list for
        // them.
        tagLayout.addTag(data, 0, 0, false);

        // Units beyond the member quota; with number 5 and quota 2 this is 3, giving x2 at current
        // price and x3 at retail price.
        int num2 = item.getNumber() - item.getVipCanBuyNumber();
        // Single price is shown when there is no quota or the quantity fits inside it, e.g. number
        // 2 with quota 3 gives -1.
        if (item.getVipCanBuyNumber() <= 0 || num2 <= 0) {
            //普通商品
            if (item.getSkuType() == 1) {
                productPriceTag.setText("特价");
                productPriceTag.setVisibility(View.VISIBLE);
            } else {
                productPriceTag.setVisibility(View.GONE);
            }
            productPrice.setText(String.format("¥%s", item.getCurrentPrice()));
            activityPriceTag.setVisibility(View.GONE);
            activityPrice.setVisibility(View.GONE);
            activityNum.setVisibility(View.GONE);
            activityNum2.setVisibility(View.GONE);
        } else {
            // All five views are shown in the split branch, so each must also be hidden again in
            // the other branch for recycled rows.
            activityPriceTag.setVisibility(View.VISIBLE);
            activityPrice.setVisibility(View.VISIBLE);
            activityNum.setVisibility(View.VISIBLE);
            productPriceTag.setVisibility(View.VISIBLE);
            activityNum2.setVisibility(View.VISIBLE);

            activityNum.setText(MessageFormat.format("x{0}", item.getVipCanBuyNumber()));
            activityNum2.setText(MessageFormat.format("x{0}", num2));
            activityPrice.setText(String.format("¥%s", item.getCurrentPrice()));
            productPrice.setText(String.format("¥%s", item.getRetailPrice()));

        }
    }


    /**
     * Builds the single promo tag for skuType 1 items and returns null for every other item.
     */
    private List<TagBaseData> createTag(ProductData buyBean) {
        if (buyBean.getSkuType() != 1) return null;
        List<TagBaseData> list = new ArrayList<>();
        TagBaseData tagBaseData = new TagBaseData();
        tagBaseData.setDiscountType(buyBean.getDiscountType());
        tagBaseData.setSingleQuantity(buyBean.getVipCanBuyNumber());
        // Discount ratio scaled by 1000 and truncated to int: discount 850 and retail 1000 cents
        // give a quotient of 0.85, which becomes 850.
        tagBaseData.setDiscount((int) (DecimalUtils.div(buyBean.getDiscountPriceCent(), buyBean.getRetailPriceCent(), 2) * 1000));
        list.add(tagBaseData);
        return list;
    }

    /**
     * Affects image URLs only for rows bound after the call; rows already on screen keep their old
     * size.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setOnActionListener(OnActionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Action codes 0 to 4 sent by row taps; each call also carries the bound item and its
     * position.
     */
    public interface OnActionListener {
        int ACTION_CHECK = 0;
        int ACTION_ADD = 1;
        int ACTION_SUB = 2;
        int ACTION_DEL = 3;
        int ACTION_CLICK = 4;

        void onAction(View view, int action, ProductData buyBean, int pos);
    }
}
