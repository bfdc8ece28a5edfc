/*
 * Lists playback options, each with its text and a 1-based position number, in pages of ten. Taps
 * on the delete and edit icons go to the adapter's child-click listener.
 */
package com.belbeto.member.live2.streaming.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LivePlayOptionBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LivePlayOptionAdapter extends LoadMoreAdapter<LivePlayOptionBean> {

    public LivePlayOptionAdapter() {
        super(R.layout.item_live_play_option, 10);
        addChildClickViewIds(R.id.iv_del);
        addChildClickViewIds(R.id.iv_edit);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LivePlayOptionBean bean) {
        helper.setText(R.id.tv_name, bean.getPlayContent());
        // The number is the bind-time position plus one, e.g. position 0 shows "1". It is
        // refreshed only when the row is bound again.
        helper.setText(R.id.tv_position, String.valueOf(helper.getBindingAdapterPosition()+1));

    }

}
