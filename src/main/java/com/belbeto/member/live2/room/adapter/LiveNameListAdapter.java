/*
 * Binds name-list rows from LiveNameListBean with nickname, mobile and avatar, and styles a mark
 * button from item.isChoose(). Taps on layout_mark are registered as child clicks for a listener
 * that the host sets.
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

public class LiveNameListAdapter extends LoadMoreAdapter<LiveNameListBean> {


    public LiveNameListAdapter() {
        super(R.layout.item_live_name_list, 10);
        addChildClickViewIds(R.id.layout_mark);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveNameListBean item) {
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_phone, item.getMobile());
        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtil.load(imageView.getContext(), imageView, item.getAvatar());
        RLinearLayout markLayout = holder.getView(R.id.layout_mark);
        RTextView tvMark = holder.getView(R.id.tv_mark);
        // Every style property is set in both branches so a recycled holder drops the other state.
        // A chosen row has no gradient and uses color_ee7521 for border and text. Other rows use
        // the main_button_bg gradient, a transparent border and white text.
        if (item.isChoose()) {
            markLayout.getHelper().setBackgroundColorNormalArray(null);
            markLayout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
            tvMark.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
        } else {
            markLayout.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.main_button_bg));
            markLayout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.transparent));
            tvMark.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.white));
        }

        // A chosen row hides iv_mark, shows v_dot and reads 取消标记 (unmark). An unchosen row shows
        // iv_mark, hides the dot and reads 标记 (mark).
        holder.setGone(R.id.iv_mark, item.isChoose());
        holder.setText(R.id.tv_mark, item.isChoose() ? "取消标记" : "标记");
        holder.setGone(R.id.v_dot, !item.isChoose());

    }
}
