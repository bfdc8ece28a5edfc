/*
 * Shows selectable child cards with avatar, name, sex and birthday, and a checkbox image that
 * reflects each bean's isChecked flag. Taps on the checkbox and the edit icon are reported as
 * child clicks, so the host can toggle the flag and refresh the row.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ChildVipBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class AddActKidCheckedAdapter extends BaseQuickAdapter<ChildVipBean, BaseViewHolder> {
    public AddActKidCheckedAdapter() {
        super(R.layout.item_check_act_kids);
        addChildClickViewIds(R.id.select_checkbox,R.id.ivEdit);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ChildVipBean item) {
        ImageView selectCheckbox = baseViewHolder.getView(R.id.select_checkbox);
        ImageView ivItemAvatar = baseViewHolder.getView(R.id.ivItemAvatar);
        // The image URL is run through UrlUtil before loading, and the default avatar drawable is
        // used as the fallback.
        GlideUtil.load(getContext(), ivItemAvatar,
                UrlUtil.getConverImageUrl(item.getImageUrl()),R.drawable.ic_play_avater_default);

        baseViewHolder.setText(R.id.tvUserName, item.getChildName());
        // A sex value of 1 shows the male label; every other value, including 0, shows the female
        // label.
        baseViewHolder.setText(R.id.detailInfo, String.format("性别：%s | 生日：%s",
                item.getSex() ==1?"男":"女",item.getBirthdayStr()));

        // Both branches set an image, so a recycled row never keeps the previous child's checkbox
        // state.
        if(item.isChecked) {
            selectCheckbox.setImageResource(R.drawable.ic_q_multi_checked);
        } else {
            selectCheckbox.setImageResource(R.drawable.check_box_unselected);
        }
    }
}
