/*
 * Binds one product inside an expanded product-sales row: its name, its picture and a mark button
 * styled from isChoose(). layout_mark is registered as a child click, and
 * LiveNameListProductAdapter turns that click into a presenter call.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * @description 产品
 */
public class LiveNameListProductChildAdapter extends LoadMoreAdapter<LiveNameListBean.Product> {

    public LiveNameListProductChildAdapter() {
        super(R.layout.item_live_name_list_product_child, 10);
        addChildClickViewIds(R.id.layout_mark);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveNameListBean.Product item) {
        // The position is read once at bind time and used only for the divider rule at the end.
        int position = holder.getBindingAdapterPosition();
        holder.setText(R.id.tv_name, item.getProductName());
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        GlideUtil.load(ivAvatar.getContext(), ivAvatar, item.getPicUrl());
        RLinearLayout markLayout = holder.getView(R.id.layout_mark);
        RTextView tvMark = holder.getView(R.id.tv_mark);

        // Each style is set in both branches because holders are recycled. Chosen uses
        // color_ee7521 with no gradient; unchosen uses the main_button_bg gradient and white text.
        if (item.isChoose()) {
            markLayout.getHelper().setBackgroundColorNormalArray(null);
            markLayout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
            tvMark.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
        } else {
            markLayout.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.main_button_bg));
            markLayout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.transparent));
            tvMark.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.white));
        }

        // Chosen: iv_mark hidden, v_dot shown, text 取消标记 (unmark). Unchosen: the reverse, with 标记
        // (mark).
        holder.setGone(R.id.iv_mark, item.isChoose());
        holder.setText(R.id.tv_mark, item.isChoose() ? "取消标记" : "标记");
        holder.setGone(R.id.v_dot, !item.isChoose());
        // setVisible(false) makes the divider INVISIBLE, keeping its space, on the last product
        // only. Example: with 3 products, positions 0 and 1 show it and position 2 does not.
        holder.setVisible(R.id.v_line, position != getData().size() - 1);
    }
}
