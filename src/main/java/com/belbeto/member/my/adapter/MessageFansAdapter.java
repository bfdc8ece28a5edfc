/*
 * Binds each follower-notification row with a formatted time, a fixed "followed you" label, the
 * nickname, a round avatar and an unread dot, then styles the follow button from the item's state.
 * The follow button and the avatar are registered as child-click targets, so taps on them reach
 * the host screen through the base adapter's child-click listener. Every row uses one layout, and
 * paging comes from the LoadMoreAdapter base.
 */
package com.belbeto.member.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.FansAndFollowBean;
import com.belbeto.member.pinplay.utils.TimeFormUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * 粉丝关注消息列表
 */
public class MessageFansAdapter extends LoadMoreAdapter<FansAndFollowBean> {


    /**
     * addLoadMoreModule is passed unchanged to the LoadMoreAdapter base.
     */
    public MessageFansAdapter(int addLoadMoreModule) {
        super(R.layout.item_fensi_msg, addLoadMoreModule);
        addChildClickViewIds(R.id.tv_focus, R.id.ivAvater);
    }

    @Override
    protected void convert(BaseViewHolder holder, FansAndFollowBean item) {
        holder.setText(R.id.tvTime, TimeFormUtil.formMsgTime(item.createTime));
        holder.setText(R.id.tvAction, "关注了你");
        TextView textView = holder.getView(R.id.tvNickName);
        textView.setText(item.getNickname());
        // The red dot is hidden when readFlag is 1 and shown for any other value, including 0.
        holder.setGone(R.id.red, item.readFlag == 1);
        GlideUtil.loadCircle(getContext(), holder.getView(R.id.ivAvater), item.getAvatar(), R.drawable.ic_play_avater_default);
        // States 1 and 2 get a filled button with white text. States 3 and 4 get an outlined
        // button with accent-coloured text. Any other state sets nothing, so a recycled row keeps
        // its previous button look. A new state value needs its own case.
        switch (item.state) {
            case 1: {// 关注状态
                holder.setBackgroundResource(R.id.tv_focus, R.drawable.shape_solid_1dd2c6_20dp);
                holder.setText(R.id.tv_focus, "关注");
                holder.setTextColorRes(R.id.tv_focus, R.color.white);
                break;
            }
            case 2: {
                holder.setBackgroundResource(R.id.tv_focus, R.drawable.shape_solid_1dd2c6_20dp);
                holder.setText(R.id.tv_focus, "回关");
                holder.setTextColorRes(R.id.tv_focus, R.color.white);
                break;
            }
            case 3: {// 互相关注
                holder.setBackgroundResource(R.id.tv_focus, R.drawable.shape_stroke_1dd2c6_20dp);
                holder.setText(R.id.tv_focus, "互相关注");
                holder.setTextColorRes(R.id.tv_focus, R.color.color_1dd2c6);
                break;
            }
            case 4: {//已关注
                holder.setBackgroundResource(R.id.tv_focus, R.drawable.shape_stroke_1dd2c6_20dp);
                holder.setText(R.id.tv_focus, "已关注");
                holder.setTextColorRes(R.id.tv_focus, R.color.color_1dd2c6);
                break;
            }
        }
    }
}
