/*
 * Renders one VIP inside an expanded name-list row: the nickname, the avatar and a mark button
 * whose look follows the bean's isChoose flag. Registering layout_mark as a child-click view is
 * what lets the parent adapter's item-child listener receive the mark taps.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveNameListTalentChildAdapter extends LoadMoreAdapter<LiveNameListBean.InteractedVipListDTO> {


    public LiveNameListTalentChildAdapter() {
        super(R.layout.item_live_name_list_talent_child, 10);
        addChildClickViewIds(R.id.layout_mark);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveNameListBean.InteractedVipListDTO item) {
        holder.setText(R.id.tv_name, item.getNickname());

        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtil.load(getContext(), imageView, item.getAvatar());

        RLinearLayout rLinearLayout = holder.getView(R.id.layout_mark);
        RTextView tvMark = holder.getView(R.id.tv_mark);
        // Both branches set the background, border and text colour, so a recycled holder never
        // keeps the other state's styling. Chosen items get no gradient with an orange border and
        // text. Unchosen items get the main_button_bg gradient, a transparent border and white
        // text.
        if (item.isChoose()) {
            rLinearLayout.getHelper().setBackgroundColorNormalArray(null);
            rLinearLayout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
            tvMark.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
        } else {
            rLinearLayout.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.main_button_bg));
            rLinearLayout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.transparent));
            tvMark.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.white));
        }

        // iv_mark shows only for unchosen items and v_dot only for chosen ones. The label switches
        // between 取消标记 and 标记 to match.
        holder.setGone(R.id.iv_mark, item.isChoose());

        holder.setText(R.id.tv_mark, item.isChoose() ? "取消标记" : "标记");
        holder.setGone(R.id.v_dot, !item.isChoose());

    }
}
