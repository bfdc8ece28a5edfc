/*
 * Binds each red-packet record to a list row showing the sender name, send time, type text and an
 * open marker, plus a confirm button whose label and enabled state follow the record's allDrawed
 * flag.
 */
package com.belbeto.member.live2.variety.popu.redPacket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketRecordBean;

public class LiveRedPacketRecordAdapter extends BaseQuickAdapter<LiveRedPacketRecordBean, BaseViewHolder> {

    public LiveRedPacketRecordAdapter() {
        super(R.layout.item_live_red_packet_record);
        // Registers the confirm button for child clicks, so the host's item-child click listener
        // receives its taps.
        addChildClickViewIds(R.id.tv_confirm);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRedPacketRecordBean item) {
        helper.setText(R.id.tv_title, item.getNickname());
        helper.setText(R.id.tv_time, item.getSendTimeStr());
        helper.setText(R.id.tv_type, item.getPacketTypeDesc());

        // tv_open is shown only when meDrawed equals 2; any other value hides it.
        helper.setGone(R.id.tv_open, item.getMeDrawed() != 2);
        helper.setGone(R.id.tv_confirm, false);
        // allDrawed 2 disables the always-visible confirm button and shows the all-taken label;
        // any other value enables it with the open label.
        if (item.getAllDrawed() == 2) {
            helper.setEnabled(R.id.tv_confirm, false);
            helper.setText(R.id.tv_confirm, "已抢完");
        }else {
            helper.setEnabled(R.id.tv_confirm, true);
            helper.setText(R.id.tv_confirm, "开");
        }
    }
}
