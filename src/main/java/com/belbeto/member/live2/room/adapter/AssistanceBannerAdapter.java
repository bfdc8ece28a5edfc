/*
 * A banner adapter over a list of image URL strings; each bound slide loads its string into the
 * holder's image view through GlideUtil.
 */
package com.belbeto.member.live2.room.adapter;

import com.belbeto.member.pinplay.adapter.BannerAdapter;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class AssistanceBannerAdapter extends BannerAdapter {

    public AssistanceBannerAdapter(List<String> datas) {
        super(datas);
    }


    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        GlideUtil.load(holder.itemView.getContext(), holder.imageView, data);
    }
}
