/*
 * Fills this LinearLayout with horizontal rows of inflated item views for home-page sections:
 * special-offer products, limited-time products, shops, product lists and activity banners. Most
 * methods clear the children first, size each item from this view's width or from the screen
 * width, set the texts and an image URL with resize parameters, and add the items in order with a
 * start margin between them. Widths read from getWidth only make sense after this view has been
 * laid out, because getWidth returns 0 before that. Some methods attach click handlers that open
 * the product detail screen, a shop page or a listener passed in by the caller.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.home.module.HomeActivityData;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.home.module.SpecialEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

public class AddLinearLayout extends LinearLayout {

    private Context context;

    public AddLinearLayout(Context context) {
        this(context, null);
    }

    public AddLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void addView2(List<SpecialEty.DataBean> list, int layoutId) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Shows at most ten items: the loop stops when it reaches index 10, so a 15-item list
            // gives 10 views; list must not be null.
            if (i > 9) {
                break;
            }
            final SpecialEty.DataBean dataBean = list.get(i);
            View layout = LayoutInflater.from(context).inflate(layoutId, this, false);
            ImageView imageView = layout.findViewById(R.id.product_img);
            PriceTextView priceTextView = layout.findViewById(R.id.product_price);
            priceTextView.setPriceText("￥" + dataBean.getDiscountPrice(), 10);
            int density = CacheHelp.instance().getDensity();
            // Asks for the image resized to a height of 90 times the cached density value, in webp
            // format.
            GlideUtil.load(context, imageView, UrlUtil.getConverImageUrl(dataBean.getImageUrl()) + "?x-oss-process=image/resize,h_" + 90 * density + "/format,webp,m_lfit");
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product detail screen with the shop SKU id as productId and
                    // productType 2; the same bundle is also passed as the startActivity options
                    // argument.
                    Intent it = new Intent(context, ActProductDetail.class);
                    Bundle b = new Bundle();
                    b.putString("productId", dataBean.getShopSkuId());
                    b.putInt("productType", 2);
                    it.putExtras(b);
                    context.startActivity(it, b);
                }
            });
            this.addView(layout);
        }

    }


    public void addViewSpecial(List<ProductBaseData> list, int layoutId) {
        if (list == null) {
            return;
        }
        int margin = DpSpUtils.dip2px(context, 9);
        // The width is read before the children are removed. With more than three items, each item
        // gets a quarter of the width after three gaps, e.g. 1000px with a 27px margin gives (1000
        // - 81) / 4 = 229.
        int width = getWidth();
        if (list.size() > 3) {
            width = width - margin * 3;
            width = width / 4;
        } else {
            // With up to three items, the width left after one margin per item and one extra pixel
            // is shared equally, e.g. two items in 1000px with a 27px margin give (1000 - 54 - 1)
            // / 2 = 472.
            width = width - list.size() * margin - 1;
            width = width / list.size();
        }

        removeAllViews();
        int density = CacheHelp.instance().getDensity();

        for (int i = 0; i < list.size(); i++) {
            ProductBaseData productBaseData = list.get(i);
            View layout = LayoutInflater.from(context).inflate(layoutId, this, false);
            ConstraintLayout linearLayout = layout.findViewById(R.id.bg);
            ImageView imageView = layout.findViewById(R.id.product_img);
            PriceTextView priceTextView = layout.findViewById(R.id.product_original_price);

            // With one or two items the title gets up to that many lines and the price uses size
            // 12; with three or more the price uses size 8 and the title stays as inflated.
            if (list.size() == 1 || list.size() == 2) {
                TextView titleTv = layout.findViewById(R.id.product_title);
                titleTv.setMaxLines(list.size());
                titleTv.setText(productBaseData.getSkuName());
                priceTextView.setPriceText2("¥" + productBaseData.getFormatPrice(productBaseData.getActivityPrice()), 12, 12);
            } else {
                priceTextView.setPriceText2("¥" + productBaseData.getFormatPrice(productBaseData.getActivityPrice()), 8, 8);
            }
            // This cast needs the bg view to sit directly inside a LinearLayout in the item
            // layout.
            LinearLayout.LayoutParams linearLayoutLp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            linearLayoutLp.width = width;
            // Only the items after the first get a start margin, which matches the gaps taken off
            // the width.
            if (i > 0) {
                linearLayoutLp.setMarginStart(margin);
            }

            GlideUtil.loadRounded(getContext(), imageView, UrlUtil.getConverImageUrl(productBaseData.getPicUrl()) + "?x-oss-process=image/resize,h_" + 70 * density + "/format,webp,m_lfit", 8);
            this.addView(layout);
        }

    }


    public void addViewLimit(List<ProductBaseData> list, int layoutId) {
        if (list == null) {
            return;
        }
        // Always four columns with three 8dp gaps, whatever the list size.
        int margin = DpSpUtils.dip2px(context, 8);
        int startColor = ContextCompat.getColor(context, R.color.color_ff4e4e);
        int width = getWidth();
        width -= margin * 3;
        width /= 4;
        removeAllViews();
        int density = CacheHelp.instance().getDensity();

        for (int i = 0; i < list.size(); i++) {
            View layout = LayoutInflater.from(context).inflate(layoutId, this, false);
            ImageView imageView = layout.findViewById(R.id.product_img);
            TextView priceTv = layout.findViewById(R.id.product_price);
            TextView originalPriceTv = layout.findViewById(R.id.product_original_price);
            ProductBaseData productBaseData = list.get(i);
            priceTv.setText(String.format("¥%s", productBaseData.getCurrentPrice()));
            originalPriceTv.setTextColor(startColor);
            // The reduction is retail price minus current price fee, divided by 100 at scale 2
            // with trailing zeros removed, e.g. 1990 and 1500 give 490 / 100 = 4.90, shown as 4.9.
            originalPriceTv.setText(MessageFormat.format("直降¥{0}", DecimalUtils.stripTrailingZeros(DecimalUtils.div((double) (productBaseData.getRetailPrice() - productBaseData.getCurrentPriceFee()), 100.00, 2))));
            // The image is made square at the column width; its parent must be a ConstraintLayout
            // for this cast.
            ConstraintLayout.LayoutParams imageViewLp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            imageViewLp.width = width;
            imageViewLp.height = width;
            if (i > 0) {
                imageViewLp.setMarginStart(margin);
            }
            GlideUtil.loadRounded(getContext(), imageView, UrlUtil.getConverImageUrl(productBaseData.getPicUrl()) + "?x-oss-process=image/resize,h_" + 70 * density + "/format,webp,m_lfit");
            this.addView(layout);
        }

    }

    public void addViewShop(List<ShopBaseData> list, int layoutId) {

        int width = getWidth();
        // Three columns: the width less two 8dp gaps, divided by three; list must not be null.
        width -= DpSpUtils.dip2px(context, 8) * 2;
        width /= 3;
        removeAllViews();
        CacheHelp.instance().getDensity();
        for (int i = 0; i < list.size(); i++) {
            ShopBaseData productBaseData = list.get(i);
            View layout = LayoutInflater.from(context).inflate(layoutId, this, false);
            ImageView imageView = layout.findViewById(R.id.shop_img);
            TextView productTitle = layout.findViewById(R.id.shop_name);
            productTitle.setText(productBaseData.getShopShort());
            imageView.getLayoutParams().width = width;
            // The logo URL asks for a fill crop at the column width and a height of 60dp in
            // pixels.
            GlideUtil.loadRounded2(getContext(), imageView, UrlUtil.getConverImageUrl(productBaseData.getShopLogo()) + "?x-oss-process=image/resize,m_fill,w_" + width + ",h_" + DpSpUtils.dip2px(context, 60), 6);
            // The context must be an AppCompatActivity, because it is cast for the shop page call.
            layout.setOnClickListener(view -> StoreHomeActivity.toStoreHomeActivity((AppCompatActivity) context, productBaseData.getShopId(), "", ""));
            this.addView(layout);
        }

        // Pads the row with invisible copies of the item layout up to three children, so one or
        // two shops keep the same column positions; invisible views still take up their space.
        if (getChildCount() < 3) {
            for (int i = getChildCount(); i < 3; i++) {
                View layout = LayoutInflater.from(context).inflate(layoutId, this, false);
                layout.setVisibility(INVISIBLE);
                this.addView(layout);
            }
        }
    }

    public void addViewProduct(List<ProductBaseData> list, int layoutId) {
        addViewProduct(list, layoutId, null);
    }

    public void addViewProduct(List<ProductBaseData> list, int layoutId, View.OnClickListener onClickListener) {
        // The item width is 65% of the screen width divided by three, e.g. 1080px gives 702 / 3 =
        // 234px; it does not depend on this view's own width.
        int width = ScreenUtils.getScreenWidth(context);
        int margin = DpSpUtils.dip2px(context, 8);
        double itemWidth = DecimalUtils.div(DecimalUtils.mul(width, 0.65f, 2), 3.00);
        // Children are removed before the null check, so passing null clears the row.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            View layout = LayoutInflater.from(context).inflate(layoutId, this, false);
            ImageView imageView = layout.findViewById(R.id.product_img);
            ImageView imgStatus = layout.findViewById(R.id.product_status_badge);
            TextView productTitle = layout.findViewById(R.id.product_title);
            PriceTextView priceTv = layout.findViewById(R.id.product_price);
            TextView originalPriceTv = layout.findViewById(R.id.product_original_price);
            ProductBaseData productBaseData = list.get(i);
            priceTv.setPriceText("¥" + productBaseData.getCurrentPrice(), 12);
            originalPriceTv.setText(productBaseData.getOriginalPrice());
            // specialType -1 hides the badge, 0 and 1 pick the time-limit and cut-price images,
            // and any other value shows whatever image the layout already has.
            imgStatus.setVisibility(productBaseData.getSpecialType() == -1 ? GONE : VISIBLE);
            if (productBaseData.getSpecialType() == 0) {
                imgStatus.setImageResource(R.drawable.img_badge_time_limit);
            } else if (productBaseData.getSpecialType() == 1) {
                imgStatus.setImageResource(R.drawable.img_badge_cut_price);
            }

            productTitle.setText(productBaseData.getSkuName());
            GlideUtil.loadRounded(getContext(), imageView, com.belbeto.member.tool.UrlUtil.getConverImageUrl(productBaseData.getPicUrl()) + "?x-oss-process=image/resize,m_fill,w_" + ((int) itemWidth) + ",h_" + ((int) itemWidth), 2);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = (int) itemWidth;
            if (i > 0) {
                lp.setMarginStart(margin);
            }

            // The bean is stored as the tag, so one shared listener can read the clicked product
            // with getTag.
            if (onClickListener != null) {
                layout.setTag(productBaseData);
                layout.setOnClickListener(onClickListener);
            }

            this.addView(layout);
        }
    }

    /**
     * Sends banner images by type to three ImageViews owned by the caller: type 4 to the full-cut
     * view, 5 to the big-bag view and 2 to the new-user view; other types are ignored. When
     * several entries share a type, each later one loads into the same view again.
     */
    public void addHomeActivity(List<HomeActivityData> list, ImageView imgHomeActivityFullCut, ImageView imgHomeActivityBigBag, LinearLayout ll_root, ImageView imgHomeActivityNewUser) {

        int width = getWidth();
        width -= DpSpUtils.dip2px(context, 8) * 2;
        width /= 3;
        DpSpUtils.dip2px(context, 8);
        // Clears only this layout's own children; the banner images live in the views passed in.
        removeAllViews();
        boolean hasFullCut = false;
        boolean hasSupperCoupon = false;
        boolean hasNewUser = false;
        for (int i = 0; i < list.size(); i++) {
            HomeActivityData mHomeActivityData = list.get(i);
            if (mHomeActivityData.getBannerType() == 4) {
                GlideUtil.load(getContext(), imgHomeActivityFullCut, UrlUtil.getConverImageUrl(mHomeActivityData.getImageUrl()));
                hasFullCut = true;
            } else if (mHomeActivityData.getBannerType() == 5) {
                GlideUtil.load(getContext(), imgHomeActivityBigBag, UrlUtil.getConverImageUrl(mHomeActivityData.getImageUrl()));
                hasSupperCoupon = true;
            } else if (mHomeActivityData.getBannerType() == 2) {
                GlideUtil.load(getContext(), imgHomeActivityNewUser, UrlUtil.getConverImageUrl(mHomeActivityData.getImageUrl()));
                hasNewUser = true;
            }


        }
        // ll_root depends only on the full-cut and big-bag banners; the new-user image is shown or
        // hidden on its own below.
        if (!hasFullCut && !hasSupperCoupon) {
            ll_root.setVisibility(GONE);
        } else {
            ll_root.setVisibility(VISIBLE);
        }
        imgHomeActivityFullCut.setVisibility(hasFullCut ? VISIBLE : GONE);
        imgHomeActivityBigBag.setVisibility(hasSupperCoupon ? VISIBLE : GONE);
        imgHomeActivityNewUser.setVisibility(hasNewUser ? VISIBLE : GONE);


    }

}
