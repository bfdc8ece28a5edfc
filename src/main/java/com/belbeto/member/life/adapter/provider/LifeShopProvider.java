/*
 * Binds a single shop-activity row in a multi-type list and opens that activity's detail page when
 * the row is tapped. Both convert and onClick read only the item's shopAct and stop at once when
 * it is null, so such a row gets no data and does nothing on tap.
 */
package com.belbeto.member.life.adapter.provider;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.page.PinPlayActivitysDetailActivity;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class LifeShopProvider extends BaseItemProvider<HomePlayBean> {


    @Override
    public int getItemViewType() {
        // Items must carry this view type to be drawn by this provider; LifeChildPlayFragment
        // rewrites SHOP_ACT entries to the type "202", which is the same number.
        return 202;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_life_shop;
    }

    @Override
    public void convert(BaseViewHolder helper, HomePlayBean item) {
        HomePlayBean.PlayShopActBean shopAct = item.shopAct;
        if (shopAct == null) {
            return;
        }
        GlideUtil.loadCircle(getContext(), helper.getView(R.id.ivLogo), UrlUtil.getFormatUrl(shopAct.shopLogo, 30, 30));
        GlideUtil.loadRoundedNeed(getContext(), (ImageView) helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(shopAct.url), 8, R.drawable.shape_pure_ffffff_8dp);
        helper.setText(R.id.tvShopName, shopAct.shopShort);
        helper.setText(R.id.tvThemeName, shopAct.themeName);
        // The start time is shown as received, while the end time first passes through
        // DateUtils.getActEndTime.
        helper.setText(R.id.tvTime, String.format("活动时间: %s-%s", shopAct.actStartTime, DateUtils.getInstance().getActEndTime(shopAct.actEndTime)));
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, HomePlayBean data, int position) {
        HomePlayBean.PlayShopActBean shopAct = data.shopAct;
        if (shopAct == null) {
            return;
        }
        PinPlayActivitysDetailActivity.toActivity(getContext(), shopAct.id);
    }
}
