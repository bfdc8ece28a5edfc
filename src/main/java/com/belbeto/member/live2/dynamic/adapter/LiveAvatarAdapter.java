/*
 * Binds a list of image URL strings to item_avatar rows and loads each string into the iv_avatar
 * view as a circular image through GlideUtil.
 */
package com.belbeto.member.live2.dynamic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveAvatarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LiveAvatarAdapter() {
        super(R.layout.item_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The context is taken from the view itself, so binding needs no context held by the
        // adapter.
        ImageView imageView =  helper.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(imageView.getContext(), imageView, item);
    }
}
