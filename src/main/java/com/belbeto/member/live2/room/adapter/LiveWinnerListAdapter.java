/*
 * Fills a paged list of lottery winners, one item_luck_vip row per LiveLotteryVipBean, showing a
 * circular avatar, a position number, the nickname and the mobile value.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveLotteryVipBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * 中奖名单Adapter
 */
public class LiveWinnerListAdapter extends LoadMoreAdapter<LiveLotteryVipBean> {

    /**
     * The caller's page size and the row layout are passed straight to LoadMoreAdapter.
     */
    public LiveWinnerListAdapter(int pageSize) {
        super(R.layout.item_luck_vip, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveLotteryVipBean item) {
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.iv_avatar), item.avatar);
        // The index text is the holder's adapter position written as a string, so the first data
        // row shows 0 unless rows come before the data; no offset is added here.
        holder.setText(R.id.tv_index, "" + holder.getBindingAdapterPosition());
        holder.setText(R.id.tv_name, item.nickname);
        // tv_prize is filled from the mobile field.
        holder.setText(R.id.tv_prize, item.mobile);
    }
}
