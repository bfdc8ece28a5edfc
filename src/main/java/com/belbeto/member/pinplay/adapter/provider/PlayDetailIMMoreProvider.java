/*
 * Supplies a fixed-layout row for the play-detail chat list under view type 1002. Its convert
 * binds nothing, so every row shows only what its layout declares.
 */
package com.belbeto.member.pinplay.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;

public class PlayDetailIMMoreProvider extends BaseItemProvider<PlayDetailIMBean> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, PlayDetailIMBean item) {
    }

    @Override
    public int getItemViewType() {
        return 1002;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_im_more_msg;
    }
}
