/*
 * Binds one interacted VIP inside an expanded interaction row: nickname, play content, avatar and
 * icon, plus a mark button styled from isChoose(). layout_mark is registered as a child click.
 * LiveNameListInteractionAdapter turns that click into a presenter call that flips the chosen
 * flag.
 */
package com.belbeto.member.live2.room.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveNameListInteractionChildAdapter extends LoadMoreAdapter<LiveNameListBean.InteractedVipListDTO> {

    public LiveNameListInteractionChildAdapter() {
        super(R.layout.item_live_name_list_interaction_child, 10);
        addChildClickViewIds(R.id.layout_mark);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveNameListBean.InteractedVipListDTO item) {
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_content, item.getPlayContent());
        // Empty or null content hides the content line rather than leaving a blank gap.
        holder.setGone(R.id.tv_content, TextUtils.isEmpty(item.getPlayContent()));
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_avatar), item.getAvatar());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_icon), item.getIcon());
        RLinearLayout markLayout = holder.getView(R.id.layout_mark);
        RTextView tvMark = holder.getView(R.id.tv_mark);

        // Each style property is set in both branches so a recycled holder drops the other state.
        // Chosen uses color_ee7521 for border and text with no gradient; unchosen uses the
        // main_button_bg gradient and white text.
        if (item.isChoose()) {
            markLayout.getHelper().setBackgroundColorNormalArray(null);
            markLayout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
            tvMark.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
        } else {
            markLayout.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.main_button_bg));
            markLayout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.transparent));
            tvMark.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.white));
        }

        // Chosen: iv_mark hidden, v_dot shown, text 取消标记 (unmark). Unchosen: iv_mark shown, dot
        // hidden, text 标记 (mark).
        holder.setGone(R.id.iv_mark, item.isChoose());
        holder.setText(R.id.tv_mark, item.isChoose() ? "取消标记" : "标记");
        holder.setGone(R.id.v_dot, !item.isChoose());
    }

}
