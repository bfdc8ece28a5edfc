/*
 * Lists nearby stores as a logo and a short name for each PartyNearByStore.
 */
package com.belbeto.member.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.game.module.PartyNearByStore;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class MoreNearByStoreAdapter extends BaseQuickAdapter<PartyNearByStore, BaseViewHolder> {
    public MoreNearByStoreAdapter() {
        super(R.layout.item_nearby_store_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyNearByStore item) {
        // The logo path goes through UrlUtil.getConverImageUrl before it is loaded with GlideUtil.
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivStore), UrlUtil.getConverImageUrl(item.getShopHeadLogo()));
        helper.setText(R.id.tvStoreShort, item.getShopShort());
    }
}
