/*
 * Shows theme activity banners: a rounded cover loaded from the converted URL with
 * bg_dialog_coupon_center passed alongside, the activity time span and the theme name.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class ThemeBannerAdapter extends BaseQuickAdapter<HomePlayBean.PlayShopActBean, BaseViewHolder> {
    public ThemeBannerAdapter() {
        super(R.layout.item_theme_banner);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomePlayBean.PlayShopActBean item) {
        GlideUtil.loadRoundedNeed(getContext(), (ImageView) helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(item.url), 8, R.drawable.bg_dialog_coupon_center);
        // Start and end are joined as given, so 10:00 and 18:00 show as 活动时间：10:00 - 18:00.
        helper.setText(R.id.tvTime, "活动时间：" + item.actStartTime + " - " + item.actEndTime);
        helper.setText(R.id.tvTitle, item.themeName);
    }
}
