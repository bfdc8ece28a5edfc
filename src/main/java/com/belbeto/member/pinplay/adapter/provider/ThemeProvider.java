/*
 * Binds a shop theme-activity card from the item's shopAct: a circular shop logo, a rounded cover,
 * the shop short name, the theme name and an activity period line. Items without shopAct return
 * early and leave the holder unchanged.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class ThemeProvider extends BaseItemProvider<HomePlayBean> {
    @Override
    public void convert(BaseViewHolder helper, HomePlayBean item) {
        HomePlayBean.PlayShopActBean actBean = item.shopAct;
        if (actBean == null) return;
        ImageView ivCover = helper.getView(R.id.ivCover);
        ImageView ivShopCover = helper.getView(R.id.ivShopCover);
        // The logo is requested at 42 by 42.
        GlideUtil.loadCircle(getContext(), ivShopCover, UrlUtil.getFormatUrl(actBean.shopLogo, 42, 42));
        // The cover uses an 8 corner radius with a white rounded placeholder.
        GlideUtil.loadRoundedNeed(getContext(), ivCover, UrlUtil.getConverImageUrl(actBean.url), 8, R.drawable.shape_pure_ffffff_8dp);
        helper.setText(R.id.tvShopShort, actBean.shopShort);
        helper.setText(R.id.tvThemeName, actBean.themeName);
        // The start time is shown as stored; only the end time passes through getActEndTime.
        helper.setText(R.id.tvTime, String.format("活动时间: %s-%s", actBean.actStartTime, DateUtils.getInstance().getActEndTime(actBean.actEndTime)));
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_theme_pin_play;
    }
}
