/*
 * Binds one winner-history row: the nickname, the lottery date, the red-packet amount in two
 * texts, and the avatar.
 */
package com.belbeto.member.activity.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.activity.module.ActivityHistory;
import com.vallevan.baselib.tools.GlideUtil;

public class FreeOrderAdapter extends BaseQuickAdapter<ActivityHistory, BaseViewHolder> {


    public FreeOrderAdapter(int resId) {
        super(resId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityHistory item) {
        holder.setText(R.id.user_name, item.getNickname());
        holder.setText(R.id.user_time, item.getLotteryDate());
        holder.setText(R.id.user_amount, "免单" + item.getRedPacketPrice() + "元");
        holder.setText(R.id.user_hint, "购买商品获得" + item.getRedPacketPrice() + "元免单，奖品已到账");

        // An empty or null avatar falls back to the default drawable. Otherwise the URL gets
        // resize parameters and is drawn as a circle.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtil.loadCircle(getContext(), ((ImageView) holder.getView(R.id.user_img)), item.getAvatar() + "?x-oss-process=image/resize,w_100/format,webp,h_100");

        } else {
            holder.setImageResource(R.id.user_img, R.drawable.ic_play_avater_default);
        }
    }
}
