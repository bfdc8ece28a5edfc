/*
 * Provider for a fixed tip row in the nearby-square chat under view type 1004.
 */
package com.belbeto.member.game.adapter.provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;

public class NearbySquareIMTipProvider extends BaseItemProvider<PlayDetailIMBean> {

    /**
     * Binds nothing, since the layout shows only fixed content.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, PlayDetailIMBean item) {

    }

    @Override
    public int getItemViewType() {
        return 1004;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_im_tips_nearby_square;
    }
}
