/*
 * Binds share targets as an avatar with a nick name, where an item flagged isMore stands for a
 * "more" entry rather than a person.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.IMShareBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import org.jetbrains.annotations.NotNull;

public class IMConversationMemberShareAdapter extends BaseQuickAdapter<IMShareBean, BaseViewHolder> {
    public IMConversationMemberShareAdapter() {
        super(R.layout.item_fans_share);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, IMShareBean item) {
        // An isMore item shows the local icon_play_more drawable instead of a remote avatar. Both
        // branches still set the nick name, so the row text comes from the item either way.
        if (item.isMore) {
            ImageView ivAvater = holder.getView(R.id.ivAvater);
            GlideUtil.load(getContext(), ivAvater, R.drawable.icon_play_more);
            holder.setText(R.id.tvNickName, item.getNickname());
        } else {
            ImageView ivAvater = holder.getView(R.id.ivAvater);
            GlideUtil.load(getContext(), ivAvater, UrlUtil.getFormatUrl(item.getAvater(), 60, 60));
            holder.setText(R.id.tvNickName, item.getNickname());
        }
    }
}
