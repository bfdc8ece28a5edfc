/*
 * Binds a single-layout list of entries; each row loads its bean's image source into the icon
 * through GlideUtil and shows the bean's label text.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveMoreBean;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveMoreAdapter  extends BaseQuickAdapter<LiveMoreBean, BaseViewHolder> {
    public LiveMoreAdapter() {
        super(R.layout.item_live_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveMoreBean item) {
        // getRes is passed unchanged to GlideUtil.load, which decides how to load it.
        GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.iv_icon),item.getRes());
        helper.setText(R.id.tv_text,item.getText());
    }
}
