/*
 * Binds one hot-sale product row: the price with a currency sign, the original price and the name.
 * The thumbnail URL carries a resize query sized by the cached screen density.
 */
package com.belbeto.member.live;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LifeHotAdapter extends LoadMoreAdapter<ProductBaseData> {
    private int type;
    /**
     * Read once from CacheHelp when the adapter is built, and used as an integer multiplier for
     * the thumbnail pixel sizes.
     */
    private final int density;

    public LifeHotAdapter(int layoutResId, int type, int pageSize) {
        super(layoutResId, pageSize);
        this.type = type;
        density = CacheHelp.instance().getDensity();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBaseData item) {
        TextView proTitle = helper.getView(R.id.product_title);
        PriceTextView proPrice = helper.getView(R.id.product_price);
        TextView proOriginalPrice = helper.getView(R.id.product_original_price);
        // The currency sign is added here; the second argument goes to PriceTextView unchanged.
        proPrice.setPriceText("¥" + item.getCurrentPrice(), 12);
        proOriginalPrice.setText(item.getOriginalPrice());
        proTitle.setText(item.getSkuName());
        // Type 1 fills the shop name and asks for a square fill crop; with density 3 the query
        // ends ",m_fill,w_288,h_288". Other types ask only for a height, 270 at density 3, and
        // load through loadRounded2.
        if (type == 1) {
            //店铺
            helper.setText(R.id.product_shop_name, item.getShopShort());
            GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.product_img),
                    item.getPicUrl() + "?x-oss-process=image/resize" +
                            ",m_fill,w_" + density * 96 + ",h_" + density * 96, 2);
        } else {
            GlideUtil.loadRounded2(getContext(), (ImageView) helper.getView(R.id.product_img),
                    item.getPicUrl() + "?x-oss-process=image/resize" +
                            ",m_fill,h_" + density * 90, 2);
        }
    }


}
