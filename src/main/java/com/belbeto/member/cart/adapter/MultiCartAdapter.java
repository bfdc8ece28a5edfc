/*
 * Binds one shopping-cart card per shop: convert fills the shop header, coupon and free-order
 * strips and expand toggle, then rebuilds the valid and invalid product rows from scratch and
 * finally sets the shop-status badge and the select-all and settlement controls. Product rows are
 * freshly inflated on every bind and are not recycled, but the card's own views are reused, so
 * each header setter first resets its view. Taps on product rows go to the
 * onItemGrandchildClickListener, which must be set before rows are tapped; taps on the header
 * views registered in the constructor go through BaseQuickAdapter's child-click mechanism.
 */
package com.belbeto.member.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.belbeto.member.R;
import com.belbeto.member.cart.module.MultiCartBean;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.LineTextView;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MultiCartAdapter extends BaseQuickAdapter<MultiCartBean, BaseViewHolder> {

    /**
     * Callback for taps inside product rows. type is 0 for the checkbox, 1 for add, 2 for
     * subtract, 3 for the swipe menu's right button and 4 for tapping the row body; firstPosition
     * is the shop card's adapter position, secondPosition is the row index within its list, and
     * third is 0 for a valid row and 1 for an invalid row.
     */
    public interface onItemGrandchildClickListener {
        void onItemGrandchildClick(int type, int firstPosition, int secondPosition, int third);

        void onReCheckSpec(ProductData productData);
    }

    private onItemGrandchildClickListener mListener;

    public void setOnItemGrandchildClickListener(onItemGrandchildClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Registers the card-level views whose taps are reported through the base adapter's
     * child-click listener rather than through mListener.
     */
    public MultiCartAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.item_cart_all_select, R.id.item_cart_clear_valid, R.id.item_cart_clear_invalid,
                R.id.item_cart_expand, R.id.item_cart_shopping, R.id.item_cart_settlement, R.id.item_cart_free,
                R.id.item_cart_shop_name, R.id.btn_shop_coupons);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiCartBean bean) {
        // The shop name is passed through getShopNameMaxLength with a limit of 12 before display.
        baseViewHolder.setText(R.id.item_cart_shop_name, bean.getShopNameMaxLength(12));
        baseViewHolder.setText(R.id.item_cart_coupons, bean.getCouponsTips());
        baseViewHolder.setGone(R.id.item_cart_coupons, TextUtils.isEmpty(bean.getCouponsTips()));
        // The coupon button can only show when the coupon tips are non-empty, and even then it
        // stays hidden if getWhereGoMessage is empty; with empty tips both the tips and the button
        // are hidden.
        if (!TextUtils.isEmpty(bean.getCouponsTips())) {
            baseViewHolder.setText(R.id.btn_shop_coupons, bean.getWhereGoMessage());
            baseViewHolder.setGone(R.id.btn_shop_coupons, TextUtils.isEmpty(bean.getWhereGoMessage()));
        } else {
            baseViewHolder.setGone(R.id.btn_shop_coupons, true);
        }

        // The two-colour free-order text is rebuilt on every bind; the line stays hidden whenever
        // getFreeOrderTips returns 0.
        SpanUtils.with(baseViewHolder.getView(R.id.item_cart_free))
                .append("现在下单即可参与").setForegroundColor(getContext().getResources().getColor(R.color.gray3))
                .append("抢免单").setForegroundColor(getContext().getResources().getColor(R.color.color_ff3030))
                .create();

        baseViewHolder.setGone(R.id.item_cart_free, bean.getFreeOrderTips() == 0);

        setExpand(baseViewHolder, bean);

        List<ProductData> validList = bean.getValidList2();
        List<ProductData> invalidList = bean.getInvalidList();
        // Valid and invalid rows are built into separate containers; setAllSelect runs last so the
        // settlement button's final enabled state takes both the shop status and whether any valid
        // products exist into account.
        addValidProduct(baseViewHolder, getContext(), validList, baseViewHolder.getView(R.id.item_cart_ly_valid));
        addInvalidProduct(baseViewHolder, getContext(), invalidList, baseViewHolder.getView(R.id.item_cart_ly_invalid), bean.getShopStatus(), bean.getInvalidSize());
        setAllSelect(validList, baseViewHolder, bean);
    }

    /**
     * Resets the badge image and re-enables settlement before applying the shop status, because
     * the card view may still hold another shop's state. Status 1 hides the badge; statuses 0, 2,
     * 4 and 5 show a badge drawable and disable settlement; any other value leaves the badge
     * visible but empty with settlement still enabled.
     */
    private void setAllSelect(List<ProductData> validList, BaseViewHolder baseViewHolder, MultiCartBean bean) {

        int shopStatus = bean.getShopStatus();
        baseViewHolder.setImageDrawable(R.id.item_cart_shop_status, null);
        baseViewHolder.setEnabled(R.id.item_cart_settlement, true);
        if (shopStatus == 1) {
            baseViewHolder.setGone(R.id.item_cart_shop_status, true);

        } else {
            baseViewHolder.setVisible(R.id.item_cart_shop_status, true);
            if (shopStatus == 0) {
                baseViewHolder.setImageResource(R.id.item_cart_shop_status, R.drawable.img_shop_tag_resting);
                baseViewHolder.setEnabled(R.id.item_cart_settlement, false);
            } else if (shopStatus == 2) {
                baseViewHolder.setImageResource(R.id.item_cart_shop_status, R.drawable.img_shop_tag_close);
                baseViewHolder.setEnabled(R.id.item_cart_settlement, false);
            } else if (shopStatus == 4) {
                baseViewHolder.setImageResource(R.id.item_cart_shop_status, R.drawable.img_shop_tag_will_open);
                baseViewHolder.setEnabled(R.id.item_cart_settlement, false);
            } else if (shopStatus == 5) {
                baseViewHolder.setImageResource(R.id.item_cart_shop_status, R.drawable.img_shop_tag_resting);
                baseViewHolder.setEnabled(R.id.item_cart_settlement, false);
            }
        }
        boolean isSelect = bean.isSelected();

        // An empty or null valid list forces select-all and settlement off, whatever the shop
        // status set above. Otherwise the checkbox mirrors the shop-level isSelected flag.
        if (validList == null || validList.isEmpty()) {
            baseViewHolder.setEnabled(R.id.item_cart_all_select, false);
            baseViewHolder.setImageResource(R.id.item_cart_all_select, R.drawable.img_cart_cb_invalid);
            baseViewHolder.setEnabled(R.id.item_cart_settlement, false);
        } else {
            baseViewHolder.setEnabled(R.id.item_cart_all_select, true);
            baseViewHolder.setImageResource(R.id.item_cart_all_select, isSelect ? R.drawable.img_cart_cb_selected : R.drawable.img_cart_cb_un);
        }
    }


    /**
     * The expand/collapse control is only visible when productSizeFive returns true; its label and
     * arrow direction follow isExpand.
     */
    private void setExpand(BaseViewHolder helper, MultiCartBean bean) {
        //处理展开以及收起状态
        helper.setGone(R.id.item_cart_group_expand, !bean.productSizeFive());
        if (bean.isExpand()) {
            helper.setText(R.id.item_cart_expand_tv, "收起");
            helper.setImageResource(R.id.item_cart_expand_arrow, R.drawable.img_arrow_multi_expand_up);
        } else {
            helper.setText(R.id.item_cart_expand_tv, "全部展开");
            helper.setImageResource(R.id.item_cart_expand_arrow, R.drawable.img_arrow_multi_expand_down);
        }
    }

    /***
     * 添加可购买商品
     * @param context 上下文
     * @param list    可购买商品集合
     * @param linearLayout 视图
     */
    private void addValidProduct(BaseViewHolder baseViewHolder, Context context, List<ProductData> list, LinearLayout linearLayout) {
        // With an empty list the container is hidden and the loop below adds nothing.
        baseViewHolder.setGone(R.id.item_cart_ly_valid, (list.size() == 0));
        // The rows are rebuilt on every bind, so old row views and their listeners are removed
        // first.
        linearLayout.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            // The loop index is copied into a final local so each click lambda captures its own
            // row index.
            final int i = j;
            ProductData data = list.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_multi_cart_valid, linearLayout, false);
            RTextView product_num = view.findViewById(R.id.product_num);
            TextView product_hint = view.findViewById(R.id.product_hint);
            ImageView product_cb = view.findViewById(R.id.product_cb);
            ImageView product_add = view.findViewById(R.id.product_add);
            ImageView product_sub = view.findViewById(R.id.product_sub);
            TextView rightView = view.findViewById(R.id.right);
            View content = view.findViewById(R.id.content);
            // The shop position is read when the tap happens, not at bind time, so it stays
            // correct if cards above this one are inserted or removed without a rebind.
            product_cb.setOnClickListener(v -> mListener.onItemGrandchildClick(0, baseViewHolder.getBindingAdapterPosition(), i, 0));
            product_add.setOnClickListener(v -> mListener.onItemGrandchildClick(1, baseViewHolder.getBindingAdapterPosition(), i, 0));
            product_sub.setOnClickListener(v -> mListener.onItemGrandchildClick(2, baseViewHolder.getBindingAdapterPosition(), i, 0));
            content.setOnClickListener(v -> mListener.onItemGrandchildClick(4, baseViewHolder.getBindingAdapterPosition(), i, 0));
            // The swipe menu is closed via resetStatus before reporting type 3; this assumes the
            // right button's direct parent is an EasySwipeMenuLayout, otherwise the cast fails.
            rightView.setOnClickListener(v -> {
                EasySwipeMenuLayout parent = (EasySwipeMenuLayout) v.getParent();
                parent.resetStatus();
                mListener.onItemGrandchildClick(3, baseViewHolder.getBindingAdapterPosition(), i, 0);
            });
            setView2(view, data);

            product_hint.setVisibility(View.GONE);
            product_add.setEnabled(true);
            // sum is the total that getAllNum computes for this product over the whole valid list.
            // For example, with stock 3, a sum of 3 only disables the add button, while a sum of 4
            // also shows the stock-change hint with the remaining stock of 3.
            int sum = data.getAllNum(list);
            if (sum >= data.getStockNumber()) {
                product_add.setEnabled(false);
            }
            if (sum > data.getStockNumber()) {
                product_hint.setVisibility(View.VISIBLE);
                product_hint.setText(MessageFormat.format("库存变动：剩余{0}份", data.getStockNumber()));
            }

            product_num.setText(String.valueOf(data.getNumber()));
            product_cb.setImageResource(data.isSelected() ? R.drawable.img_cart_cb_selected : R.drawable.img_cart_cb_un);
            TextView product_spec = view.findViewById(R.id.product_spec);
            String spec = data.getPropertyContent();
            product_spec.setVisibility(TextUtils.isEmpty(spec) ? View.GONE : View.VISIBLE);
            product_spec.setText(spec);
            linearLayout.addView(view);
        }
    }

    /**
     * 添加失效商品
     */
    private void addInvalidProduct(BaseViewHolder baseViewHolder, Context context, List<ProductData> invalidList, LinearLayout linearLayout, int shopStatus, int invalidSize) {
        // The header count uses the full invalid list size, even when fewer rows are drawn because
        // of invalidSize.
        baseViewHolder.setText(R.id.item_cart_tv_invalid, "失效商品" + invalidList.size() + "件");
        linearLayout.removeAllViews();
        for (int j = 0; j < invalidList.size(); j++) {
            // Stops once invalidSize rows have been added. For example, invalidSize 2 with 5 items
            // draws 2 rows, and invalidSize 0 draws none. A negative value never matches j, so all
            // items are drawn.
            if (j == invalidSize) break;
            final int i = j;
            ProductData data = invalidList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_multi_cart_invalid, linearLayout, false);
            ImageView product_status_img = view.findViewById(R.id.product_status_img);
            product_status_img.setImageDrawable(null);
            // Badge priority: a shop status of 2 overrides everything, then skuStatus 1, then a
            // stock of zero or less, and otherwise the generic invalid image.
            if (shopStatus == 2) {
                product_status_img.setImageResource(R.drawable.img_product_invalid);
            } else if (data.getSkuStatus() == 1) {
                product_status_img.setImageResource(R.drawable.img_product_remove_shelves);
            } else if (data.getStockNumber() <= 0) {
                product_status_img.setImageResource(R.drawable.img_product_replenishment);
            } else {
                product_status_img.setImageResource(R.drawable.img_product_invalid);
            }
            setView(view, data);
            // Invalid rows only report type 4 and pass 1 as the last argument, so the listener can
            // tell them apart from valid rows.
            view.setOnClickListener(v -> mListener.onItemGrandchildClick(4, baseViewHolder.getAdapterPosition(), i, 1));
            Group viewById = view.findViewById(R.id.group_spec);
            // The re-select-spec group only shows for skuStatus 99; tapping it hands the row's
            // ProductData to onReCheckSpec.
            viewById.setVisibility(data.getSkuStatus() != 99 ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.tv_check_spec).setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onReCheckSpec(data);
            });
            TextView product_spec = view.findViewById(R.id.product_spec);
            String spec = data.getPropertyContent();
            product_spec.setVisibility(TextUtils.isEmpty(spec) ? View.GONE : View.VISIBLE);
            product_spec.setText(spec);
            linearLayout.addView(view);
        }
        // The whole invalid section is hidden when no row was added, for example when the list is
        // empty or invalidSize is 0.
        baseViewHolder.setGone(R.id.item_cart_group_invalid, linearLayout.getChildCount() == 0);
    }

    /**
     * Fills an invalid-product row with the name, spec, current price, optional original price and
     * a rounded image (radius 8).
     */
    private void setView(View view, ProductData data) {

        TextView product_name = view.findViewById(R.id.product_name);
        TextView product_sku_name = view.findViewById(R.id.product_sku_name);
        TextView product_price = view.findViewById(R.id.product_price);
        LineTextView product_original_price = view.findViewById(R.id.product_original_price);
        ImageView product_img = view.findViewById(R.id.product_img);
        ImageView product_tag_img = view.findViewById(R.id.product_tag_img);
        //设置标签
        product_tag_img.setVisibility((data.getSkuType() == 2) ? View.VISIBLE : View.GONE);
        //商品名称
        product_name.setText((data.getSkuName()));
        //商品规格
        product_sku_name.setText((data.getSpec()));
        product_price.setText(String.format("¥%s", data.getCurrentPrice()));

        // The original-price text is cleared first and only set when getOldPrice is non-empty, so
        // rows without an old price show nothing.
        product_original_price.setText("");
        if (!TextUtils.isEmpty(data.getOldPrice()))
            product_original_price.setText(MessageFormat.format("¥{0}", data.getOldPrice()));

        //商品图片
        GlideUtil.loadRounded(getContext(), product_img, UrlUtil.getFormatUrl(data.getPicUrl(), 60, 60), 8);
    }

    /**
     * Fills a valid-product row, including the optional tag, the special-price label and either
     * one price line or a split activity/retail price line.
     */
    private void setView2(View view, ProductData data) {

        TextView product_name = view.findViewById(R.id.product_name);
        TextView product_sku_name = view.findViewById(R.id.product_sku_name);
        PriceTextView product_price = view.findViewById(R.id.product_price);
        ImageView product_img = view.findViewById(R.id.product_img);
        ImageView product_tag_img = view.findViewById(R.id.product_tag_img);
        TextView activity_price_tag = view.findViewById(R.id.activity_price_tag);
        PriceTextView activity_price = view.findViewById(R.id.activity_price);
        TextView activity_num = view.findViewById(R.id.activity_num);
        TextView product_price_tag = view.findViewById(R.id.product_price_tag);
        TextView activity_num2 = view.findViewById(R.id.activity_num2);

        TagFlexBoxLayoutMaxLines boxLayout = view.findViewById(R.id.product_tag);
        // The tag list comes from createTag, which is null unless skuType is 1.
        boxLayout.addTag(createTag(data), 0, 0, false);
        //设置标签
        product_tag_img.setVisibility((data.getSkuType() == 2) ? View.VISIBLE : View.GONE);

        //商品名称
        product_name.setText((data.getSkuName()));
        //商品规格
        product_sku_name.setText((data.getSpec()));
        //商品图片
        GlideUtil.load(getContext(), product_img, UrlUtil.getFormatUrl(data.getPicUrl(), 60, 60));
        //超出限购数量时分开显示活动价与原价
        int otherNumber = data.getNumber() - data.getVipCanBuyNumber();
        // The split display applies only when there is a positive purchase limit and the quantity
        // exceeds it. For example, number 5 with vipCanBuyNumber 2 gives otherNumber 3: "x2" is
        // shown at the current price and "x3" at the retail price. Number 2 with the same limit
        // gives otherNumber 0, so the single current-price line is used.
        if (data.getVipCanBuyNumber() > 0 && otherNumber > 0) {
            activity_price_tag.setVisibility(View.VISIBLE);
            activity_price.setVisibility(View.VISIBLE);
            activity_num.setVisibility(View.VISIBLE);
            activity_num2.setVisibility(View.VISIBLE);
            product_price_tag.setVisibility(View.VISIBLE);
            product_price_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));

            activity_num.setText(MessageFormat.format("x{0}", data.getVipCanBuyNumber()));
            activity_num2.setText(MessageFormat.format("x{0}", otherNumber));
            activity_price.setPriceText(String.format("¥%s", data.getCurrentPrice()), 10);

            product_price.setTextSize(10);
            product_price.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            product_price.setPriceText("¥" + data.getRetailPrice(), 10);
        } else {
            // In the single-price branch the special-price label is only made visible for skuType
            // 1; the split branch shows product_price_tag with its layout text.
            if (data.getSkuType() == 1) {
                product_price_tag.setText("特价");
                product_price_tag.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                product_price_tag.setVisibility(View.VISIBLE);
            }

            product_price.setTextSize(14);
            product_price.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
            product_price.setPriceText("¥" + data.getCurrentPrice(), 10);
        }
    }

    /**
     * Builds a single-element tag list with the discount type, per-person limit and discount
     * value, and returns null for every skuType other than 1.
     */
    private List<TagBaseData> createTag(ProductData data) {
        if (data.getSkuType() != 1) return null;//只给特价展示标签
        List<TagBaseData> dataList = new ArrayList<>();
        TagBaseData tagBaseData = new TagBaseData();
        tagBaseData.setDiscountType(data.getDiscountType());//商品折扣类型
        tagBaseData.setSingleQuantity(data.getVipCanBuyNumber());//单人限量
        tagBaseData.setDiscount(data.getDiscount());//折扣值
        dataList.add(tagBaseData);
        return dataList;
    }

}
