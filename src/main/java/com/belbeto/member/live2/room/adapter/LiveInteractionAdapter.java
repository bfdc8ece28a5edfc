/*
 * Binds each interaction option to a row showing its icon and label.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveInteractionBean;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveInteractionAdapter extends BaseQuickAdapter<LiveInteractionBean, BaseViewHolder> {

    public LiveInteractionAdapter() {
        super(R.layout.item_live_interaction);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInteractionBean item) {
        ImageView avatar = helper.getView(R.id.iv_icon);
        GlideUtil.load(getContext(), avatar, item.getRes());
        helper.setText(R.id.tv_text, item.getText());
    }
}
