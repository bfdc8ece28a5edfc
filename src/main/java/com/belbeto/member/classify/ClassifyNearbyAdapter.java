/*
 * Adapter for the nearby-shop list: each row shows a shop's name, logo, a row of its products, its
 * promotion tags and delivery text. Tags appear either as one collapsible first row or, when the
 * item is expanded, as separate coupon and activity sections. The payload bind repeats only the
 * expand/collapse part of the full bind, so a toggle is redrawn without rebuilding products, logo
 * or delivery text. The expand button is registered as a child click view; flipping the item's
 * expanded flag is left to whoever handles that click.
 */
package com.belbeto.member.classify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.view.StoreTopSecondTag;
import com.belbeto.member.store.view.StoreTopThirdTag;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.AddLinearLayout;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

public class ClassifyNearbyAdapter extends LoadMoreAdapter<NearbyShopData> {

    /**
     * Screen density from the shared cache, kept as an int and used to turn the layout's image
     * size into pixels.
     */
    private final int density;
    private int imageHeight;

    public ClassifyNearbyAdapter(int layoutResId, int imgHeight) {
        super(layoutResId, 10);
        //默认点击事件，可直接加入item的子view点击事件
        addChildClickViewIds(R.id.btn_expand);
        density = CacheHelp.instance().getDensity();
        // Pixel size for the logo request, e.g. imgHeight 60 with density 3 gives 180.
        imageHeight = imgHeight * density;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NearbyShopData item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
        // Expanded hides the first tag row and fills the second and third tag views, hiding the
        // coupon or activity section whose view ends up with no children; collapsed shows the
        // first row and hides both sections.
        if (item.isExpand()) {
            //显示展开，说明有优惠活动
            holder.setGone(R.id.shop_tag_first, true);
            holder.setImageResource(R.id.btn_expand, R.drawable.ic_classify_shop_collapsed);

            StoreTopSecondTag viewSecond = holder.getView(R.id.shop_tag_second);
            viewSecond.addTag(item.getTags(), CacheHelp.instance().isLogin());

            StoreTopThirdTag viewThird = holder.getView(R.id.shop_tag_third);
            viewThird.addTag(item.getTags());

            holder.setGone(R.id.layout_coupon, viewSecond.getChildCount() <= 0);
            holder.setGone(R.id.layout_activity, viewThird.getChildCount() <= 0);
        } else {
            // 折叠状态
            holder.setGone(R.id.shop_tag_first, false);
            holder.setImageResource(R.id.btn_expand, R.drawable.ic_classify_shop_expand);
            holder.setGone(R.id.layout_coupon, true);
            holder.setGone(R.id.layout_activity, true);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NearbyShopData item) {
        holder.setText(R.id.shop_name, item.getShopShort());
        List<ProductBaseData> productList = item.getShopNearSkuVoList();

        AddLinearLayout layout = holder.getView(R.id.shop_product_add);
        // Each product view's tag must hold its ProductBaseData; a tap opens this shop's home page
        // with that product's category label and sku.
        layout.addViewProduct(productList, R.layout.item_product_shop_product, view -> {
            ProductBaseData data = (ProductBaseData) view.getTag();
            StoreHomeActivity.toStoreHomeActivity(getContext(), item.getShopId(), data.getCategoryLabelId(), data.getSkuId());
        });

        // The logo is requested from the OSS domain with a square fill resize of imageHeight
        // pixels, e.g. h_180,w_180, and drawn with a corner radius argument of 4.
        GlideUtil.loadRounded2(getContext(), holder.getView(R.id.shop_img), CacheHelp.instance().getOssDomain() + item.getShopLogo() + "?x-oss-process=image/resize,m_fill,h_" + imageHeight + ",w_" + imageHeight, 4);

        // Hidden first because holders are reused; the flexbox listener below turns it back on
        // only when the tags wrap past one line.
        holder.setVisible(R.id.btn_expand, false);
        TagFlexBoxLayoutMaxLines viewFirst = holder.getView(R.id.shop_tag_first);
        viewFirst.addIFlexboxLineListener(maxLines -> {
            if (maxLines > 1) {     //多行显示，增加展开功能
                holder.setVisible(R.id.btn_expand, true);
            }
        });
        viewFirst.addTag(item.getTags(), 0, 0, true);
        // A shop with no tags hides the button and every tag section, whatever its expanded flag
        // says.
        if (item.getTags().isEmpty()) {
            //没有优惠活动的商品，保持折叠状态
            holder.setGone(R.id.btn_expand, true);
            holder.setGone(R.id.shop_tag_first, true);

            holder.setGone(R.id.layout_coupon, true);
            holder.setGone(R.id.layout_activity, true);
        } else if (item.isExpand()) {
            //显示展开，说明有优惠活动
            holder.setGone(R.id.shop_tag_first, true);
            holder.setImageResource(R.id.btn_expand, R.drawable.ic_classify_shop_collapsed);

            StoreTopSecondTag viewSecond = holder.getView(R.id.shop_tag_second);
            viewSecond.addTag(item.getTags(), CacheHelp.instance().isLogin());

            StoreTopThirdTag viewThird = holder.getView(R.id.shop_tag_third);
            viewThird.addTag(item.getTags());

            holder.setGone(R.id.layout_coupon, viewSecond.getChildCount() <= 0);
            holder.setGone(R.id.layout_activity, viewThird.getChildCount() <= 0);
        } else {
            // 折叠状态
            holder.setGone(R.id.shop_tag_first, false);
            holder.setImageResource(R.id.btn_expand, R.drawable.ic_classify_shop_expand);
            holder.setGone(R.id.layout_coupon, true);
            holder.setGone(R.id.layout_activity, true);
        }

        int deliveryWay = item.getDeliveryWay();
        long deliveryFee = item.getDeliveryFee();
        // Way 1 is pickup only and shows no fee; way 2 and any other value both show free delivery
        // when the fee is 0 and otherwise the fee formatted by amountFormat, each followed by the
        // distance.
        if (deliveryWay == 1) {
            //仅自提
            holder.setText(R.id.tv_distance, "仅自提丨" + item.getDistance());
        } else if (deliveryWay == 2) {
            //外卖配送
            if (deliveryFee == 0) {
                holder.setText(R.id.tv_distance, "免配送费丨" + item.getDistance());
            } else {
                holder.setText(R.id.tv_distance, "配送" + "¥" + DecimalUtils.amountFormat(deliveryFee) + "丨" + item.getDistance());
            }
        } else {
            if (deliveryFee == 0) {
                holder.setText(R.id.tv_distance, "免配送费丨" + item.getDistance());
            } else {
                holder.setText(R.id.tv_distance, "配送" + "¥" + DecimalUtils.amountFormat(deliveryFee) + "丨" + item.getDistance());
            }
        }
        // The subtitle is hidden for pickup-only shops, though its text is still set below.
        holder.setGone(R.id.shop_sub_title, deliveryWay == 1);
        String price = DecimalUtils.amountFormat(item.getSendOutPrice());
        String price2 = price;
        // The minimum order price prefix is added only when amountFormat returns non-empty text;
        // otherwise the subtitle is just the delivery time in minutes.
        if (!TextUtils.isEmpty(price)) {
            price2 = "起送价" + price + " | ";
        }
        holder.setText(R.id.shop_sub_title, price2 + "配送约" + item.getDeliveryTime() + "分钟");
    }
}
