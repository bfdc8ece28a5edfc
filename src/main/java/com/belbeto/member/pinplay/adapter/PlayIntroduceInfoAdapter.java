/*
 * Shows image URL strings, each converted through UrlUtil and loaded into ivCover with a corner
 * radius of 8; the adapter starts with no list of its own.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class PlayIntroduceInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PlayIntroduceInfoAdapter() {
        super(R.layout.item_play_introduce_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(item),8);

    }
}
