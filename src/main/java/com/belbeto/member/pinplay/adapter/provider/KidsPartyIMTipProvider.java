/*
 * Supplies a fixed tip row for a PlayDetailIMBean list under view type 1003. convert binds
 * nothing, so the row shows only what provider_im_tips_play_kids_party lays out.
 */
package com.belbeto.member.pinplay.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;

public class KidsPartyIMTipProvider extends BaseItemProvider<PlayDetailIMBean> {

    @Override
    public void convert(BaseViewHolder helper, PlayDetailIMBean item) {
    }

    @Override
    public int getItemViewType() {
        return 1003;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_im_tips_play_kids_party;
    }
}
