/*
 * Binds product list rows: title with keyword highlighting, sales text, price, badges, tags,
 * delivery label, distance, out-of-range note and cart controls. The type given at construction
 * picks the sales text and, for type 2, the shop-resting label. A partial refresh with a payload
 * redraws only the cart badge and add button through updateCartNum, which the full bind also calls
 * when isPingou is false.
 */
package com.belbeto.member.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.invite.ShapeUtil;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.ColorTextView;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

/**
 * 商品适配器
 */
public class ProductAdapter extends LoadMoreAdapter<ProductBaseData> {
    /**
     * Passed to ColorTextView to highlight matches in the title. Rows bound before setKeyword keep
     * their old highlight until they are rebound.
     */
    private String keyword;
    private int type = 1;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public ProductAdapter(int layoutResId, int emptyLayoutId, int type, int spanCount) {
        super(layoutResId, emptyLayoutId);
        this.type = type;
        // Clicks on these views are delivered through the adapter's child click handling rather
        // than handled here.
        addChildClickViewIds(R.id.product_sub, R.id.product_add, R.id.product_btn, R.id.ivAddCart, R.id.product_shop_name, R.id.tvPin, R.id.product_shop_name);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductBaseData item, @NonNull List<?> payloads) {
        // Any non-empty payload triggers the same update and its content is not read. An empty
        // payload list leaves the row unchanged in this method.
        if (payloads != null && payloads.size() != 0) {
            updateCartNum(helper, item);
        }
    }

    /**
     * Shows the add button, hides the badge at zero or below and caps its text; for example, 7
     * shows "7" and 120 shows "99+".
     */
    private void updateCartNum(BaseViewHolder helper, ProductBaseData item) {
        helper.setGone(R.id.ivAddCart,false);
        helper.setGone(R.id.tvMsgNuM, item.cartSkuNumber <= 0);
        helper.setText(R.id.tvMsgNuM, item.cartSkuNumber > 99 ? "99+" : item.cartSkuNumber + "");
        // The add button is disabled once the cart holds at least the stock; for example, stock 5
        // with 5 in the cart disables it.
        if (item.cartSkuNumber >= item.stockNumber) {
            helper.setEnabled(R.id.ivAddCart,false);
        } else {
            helper.setEnabled(R.id.ivAddCart,true);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBaseData item) {
        PriceTextView priceTextView = (PriceTextView) helper.getView(R.id.product_price);

        if (type == 1) {
            helper.setText(R.id.product_sub_title, item.getSalesNumber(type));
        } else {
            helper.setText(R.id.product_sub_title, item.getSalesNumberList());
        }

        View tv = helper.getView(R.id.product_title);
        if (tv instanceof ColorTextView) {
            ColorTextView ctv = (ColorTextView) tv;
            ctv.setTv(item.getSkuName(), keyword, R.color.main);
        } else {
            ((TextView) tv).setText(item.getSkuName());
        }
        helper.setText(R.id.product_shop_name, item.getShopShort());
        // For type 2, the resting label shows only when the shop status is 0 or 5.
        if (type == 2) {
            helper.setGone(R.id.shop_time, !(item.getShopStatus() == 0 || item.getShopStatus() == 5));
            helper.setText(R.id.shop_time,"休息中");
        }
        GlideUtil.load(this.getContext(), helper.getView(R.id.product_img), UrlUtil.getFormatUrl(item.getPicUrl(), 96, 96));
        priceTextView.setPriceText("¥"+item.getCurrentPrice(), 12);
        helper.setText(R.id.product_original_price, item.getOriginalPrice());
        // The status view shows only when stock is exactly 0.
        helper.setGone(R.id.product_status, !(item.getStockNumber() == 0));
        // A specialType of -1 hides the badge, and 0 or 1 picks its image.
        helper.setGone(R.id.product_status_badge, item.getSpecialType() == -1);
        if (item.getSpecialType() == 0) {
            helper.setImageResource(R.id.product_status_badge, R.drawable.img_badge_time_limit);
        } else if (item.getSpecialType() == 1) {
            helper.setImageResource(R.id.product_status_badge, R.drawable.img_badge_cut_price);
        }

        TagFlexBoxLayoutMaxLines tagFlexBoxLayout = (TagFlexBoxLayoutMaxLines) helper.getView(R.id.product_tag);
        // addTag still runs when the tag list is empty, while the view is hidden.
        tagFlexBoxLayout.setVisibility(item.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        tagFlexBoxLayout.addTag(item.getTags(), item.getCurrentPriceFee(), item.getRetailPrice(), false);

        TextView textView = helper.getView(R.id.shop_deliveryWay);
        // Values other than 1 and 2 hide the label, and only 1 and 2 set its text.
        textView.setVisibility(item.getDeliveryWay() == 1 || item.getDeliveryWay() == 2 ? View.VISIBLE : View.GONE);
        if (item.getDeliveryWay() == 1) {
            textView.setText("仅自提");
            ShapeUtil.setStrokeAndTextColor(textView, "#6DD400", 2, DpSpUtils.dip2px(getContext(), 2.0F));
        } else if (item.getDeliveryWay() == 2) {
            // For deliveryWay 2, isPingou items hide the label even though the line above made it
            // visible.
            if (item.isPingou()) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText("仅配送");
                ShapeUtil.setStrokeAndTextColor(textView, "#0091FF", 2, DpSpUtils.dip2px(getContext(), 2.0F));
            }
        }
        helper.setText(R.id.tv_distance, item.getDistance());
        helper.setGone(R.id.out_of_rang, TextUtils.isEmpty(item.getBeyondDeliveryMsg()));
        helper.setText(R.id.out_of_rang, item.getBeyondDeliveryMsg());
        // isPingou items show tvPin in place of the cart button and badge. Other items get their
        // cart state through updateCartNum and hide tvPin.
        if (item.isPingou()) {
            helper.setGone(R.id.ivAddCart,true);
            helper.setGone(R.id.tvMsgNuM,true);
            helper.setGone(R.id.tvPin,false);
        }else {
            updateCartNum(helper, item);
            helper.setGone(R.id.tvPin,true);
        }
    }


}
