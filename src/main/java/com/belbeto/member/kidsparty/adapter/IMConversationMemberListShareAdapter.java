/*
 * Lists share targets as rows with an avatar and nick name, from the list handed to
 * BaseQuickAdapter at construction. In convert, each avatar URL is passed through
 * UrlUtil.getFormatUrl with 60 and 60 before Glide loads it.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.IMShareBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class IMConversationMemberListShareAdapter extends BaseQuickAdapter<IMShareBean, BaseViewHolder> {
    public IMConversationMemberListShareAdapter(@Nullable List<IMShareBean> data) {
        super(R.layout.item_fans_share_list, data);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, IMShareBean item) {
        ImageView ivAvater = holder.getView(R.id.ivAvater);
        GlideUtil.load(getContext(), ivAvater, UrlUtil.getFormatUrl(item.getAvater(), 60, 60));
        holder.setText(R.id.tvNickName, item.getNickname());
    }
}
