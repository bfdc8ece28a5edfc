/*
 * Fills one grid cell from ShopBaseData, showing the shop's short name and a circular logo. The
 * logo is loaded from the cached OSS domain plus the logo path, with resize parameters appended.
 */
package com.belbeto.member.live;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

public class LifeTenAdapter extends BaseQuickAdapter<ShopBaseData, BaseViewHolder> {
    private final int density;

    public LifeTenAdapter(int mLayoutResId) {
        super(mLayoutResId);
        density = CacheHelp.instance().getDensity();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopBaseData item) {
        helper.setText(R.id.category_tv, item.getShopShort());
        // The logo is requested at 44 scaled by density. For example, density 3 gives w_132,h_132.
        // The URL is plain concatenation of the domain and the logo path.
        GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.category_img), CacheHelp.instance().getOssDomain() + item.getShopLogo() + "?x-oss-process=image/resize,m_lfit,w_" + density * 44 + ",h_" + density * 44);
    }
}
