/*
 * Binds each LiveLotteryVipBean to an item_luck_vip2 row, showing the winner's nickname and prize
 * name and passing the avatar URL to GlideUtil.loadCircle for the round picture.
 */
package com.belbeto.member.live2.room.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveLotteryVipBean;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * @description: 抽奖结果
 */
public class LiveLuckVipAdapter extends BaseQuickAdapter<LiveLotteryVipBean, BaseViewHolder> {


    public LiveLuckVipAdapter() {
        super(R.layout.item_luck_vip2);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveLotteryVipBean bean) {
        holder.setText(R.id.tv_name, bean.nickname)
                .setText(R.id.tv_prize, bean.prizeName);
        // The index label in the layout is hidden on every bind, so rows in this list never show a
        // rank number.
        holder.getView(R.id.tv_index).setVisibility(View.GONE);

        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(ivAvatar.getContext(), ivAvatar, bean.avatar);

    }

}
