/*
 * Binds each MenuBean to an item_shop_menu row: a rounded cover loaded from the converted url, the
 * suggested headcount, the combo name, the pin price and the full combo price next to it.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class ShopMenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public ShopMenuAdapter() {
        super(R.layout.item_shop_menu);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MenuBean item) {
        GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(item.url), 5);
        // suggestNum is joined with 人, so a value of 4 shows as 4人.
        helper.setText(R.id.tvRecommendNum, item.suggestNum + "人");
        helper.setText(R.id.tvMenuName, item.comboName);
        PriceTextView priceTv = helper.getView(R.id.tvPrice);
        // The pin price goes through PriceTextView.setPriceText with 10 as its second argument,
        // while the combo total price on the next line is set as plain text.
        priceTv.setPriceText("￥" + BigDecimalUtil.getInstance().showPrice(item.pinPrice), 10);
        helper.setText(R.id.tvOriginPrice, "¥" + BigDecimalUtil.getInstance().showPrice(item.comboTotalPrice));
    }
}
