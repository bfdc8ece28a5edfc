/*
 * Fills one product row from ProductBaseData. It sets the remaining count, shop and title, then
 * loads an OSS-resized image. The price text shrinks for long strings, and the badge background
 * depends on activity status and type. Child clicks on the badge view are registered in the
 * constructor, so the hosting list can react to taps on it.
 */
package com.belbeto.member.live;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LifeProductAdapter extends LoadMoreAdapter<ProductBaseData> {
    private String keyword;
    private int imageHeight;
    /**
     * Read once at construction. Multiplied by imageHeight it gives the requested image height.
     * For example, density 3 and imageHeight 120 request h_360.
     */
    private final int density;

    public LifeProductAdapter(int layoutResId, int row, int imageHeight) {
        super(layoutResId, row);
        addChildClickViewIds(R.id.product_price_bg);
        this.imageHeight = imageHeight;
        density = CacheHelp.instance().getDensity();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBaseData item) {
        PriceTextView price = helper.getView(R.id.product_price);
        helper.setText(R.id.product_sub_title, "剩余" + item.getRemaining() + "份");
        helper.setText(R.id.product_shop_name, item.getShopShort());
        helper.setText(R.id.product_title, item.getSkuName());
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.product_img), item.getPicUrl() + "?x-oss-process=image/resize,h_" + density * imageHeight + "/format,webp,m_lfit");
        String currentPrice = item.getCurrentPrice();
        // A price of six or more characters, such as "128.50", drops to size 15 so it fits.
        // Shorter ones, such as "9.9", and empty ones use 20.
        if (!TextUtils.isEmpty(currentPrice) && currentPrice.length() >= 6) {
            price.setTextSize(15);
        } else {
            price.setTextSize(20);
        }
        price.setPriceText("¥" + currentPrice, 12);
        helper.setText(R.id.product_original_price, item.getOriginalPrice());
        int type = item.getActivityType();
        // Status 30 picks a badge from type 1, 2 or 3. A type outside that range sets no
        // background in this branch.
        if (item.isActivityStatus() == 30) {
            if (type == 1) {
                helper.setBackgroundResource(R.id.product_price_bg, R.drawable.img_live_product_0_yuan);
            }
            if (type == 2) {
                helper.setBackgroundResource(R.id.product_price_bg, R.drawable.img_live_product_1_yuan);
            }
            if (type == 3) {
                helper.setBackgroundResource(R.id.product_price_bg, R.drawable.img_live_product_1_zhe);
            }
        } else {
            // Any status other than 30 shows the not-started badge, whatever the type.
            helper.setBackgroundResource(R.id.product_price_bg, R.drawable.img_live_product_not_start);
        }
    }
}
