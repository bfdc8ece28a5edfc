/*
 * Provider for a fixed "more" row under view type 701; its layout needs no per-item data.
 */
package com.belbeto.member.game.adapter.provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;

public class NearbyActMoreProvider extends BaseItemProvider<HomePlayBean> {
    /**
     * Intentionally binds nothing, since the layout is static.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, HomePlayBean item) {
    }

    @Override
    public int getItemViewType() {
        return 701;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nearby_act_more;
    }
}
