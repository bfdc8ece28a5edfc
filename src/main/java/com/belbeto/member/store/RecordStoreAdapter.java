/*
 * Binds frequently visited shops into the horizontal strip on the nearby-shops screen, each shown
 * as a name and a circular logo.
 */
package com.belbeto.member.store;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

public class RecordStoreAdapter extends BaseQuickAdapter<ShopBaseData, BaseViewHolder> {
    private final int density;

    public RecordStoreAdapter() {
        super(R.layout.item_record_store);
        density = CacheHelp.instance().getDensity();

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShopBaseData item) {
        holder.setText(R.id.category_tv, item.getShopShort());
        // The logo is requested as a 40 dp square in pixels from the OSS domain; with density 2
        // the query asks for w_80,h_80.
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.category_img), CacheHelp.instance().getOssDomain() + item.getShopLogo() + "?x-oss-process=image/resize,m_lfit,w_" + 40 * density + ",h_" + 40 * density);
    }

}
