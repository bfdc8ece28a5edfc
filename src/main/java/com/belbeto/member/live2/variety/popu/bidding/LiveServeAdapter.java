/*
 * Binds each live service entry to a single row that shows its list type string as the name.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveServiceBean;

public class LiveServeAdapter extends BaseQuickAdapter<LiveServiceBean, BaseViewHolder> {

    public LiveServeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveServiceBean item) {
        helper.setText(R.id.tv_name, item.getListTypeStr());
    }
}
