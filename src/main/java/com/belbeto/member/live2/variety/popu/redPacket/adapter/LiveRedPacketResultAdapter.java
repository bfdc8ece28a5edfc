/*
 * Binds each red-packet draw result to a list row showing the name, draw time, amount, a best-draw
 * marker and an avatar loaded with Glide.
 */
package com.belbeto.member.live2.variety.popu.redPacket.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketResultBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveRedPacketResultAdapter extends BaseQuickAdapter<LiveRedPacketResultBean, BaseViewHolder> {

    public LiveRedPacketResultAdapter() {
        super(R.layout.item_live_red_packet_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRedPacketResultBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getDrawTime());
        helper.setText(R.id.tv_price, String.valueOf(item.getAmount()));
        // The best marker is hidden when getBest() is 0 and shown for any other value.
        helper.setGone(R.id.tv_best, item.getBest() == 0);
        // The avatar path goes through UrlUtil.getConversionUrl before Glide loads it into
        // iv_avatar.
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_avatar), UrlUtil.getConversionUrl(item.getAvatar()));
    }
}
