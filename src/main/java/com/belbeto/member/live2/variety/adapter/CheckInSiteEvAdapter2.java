/*
 * Renders each ActInnerUser as an item_normal_inside_invite row; item type 0 is the only one
 * registered. The row shows avatar, gender, nickname, location, sign-up time, age, height and hot
 * value. Optional fields that are empty collapse their views, and the avatar is a child-click
 * target.
 */
package com.belbeto.member.live2.variety.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.vallevan.baselib.tools.GlideUtil;

public class CheckInSiteEvAdapter2 extends BaseMultiItemQuickAdapter<CreateEventsDto.ActInnerUser, BaseViewHolder> {
    private int status;

    public CheckInSiteEvAdapter2(int status) {
        this.status = status;
        addChildClickViewIds(R.id.ivAvatar);
        addItemType(0, R.layout.item_normal_inside_invite);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CreateEventsDto.ActInnerUser user) {
        ImageView avatar = baseViewHolder.getView(R.id.ivAvatar);
        GlideUtil.loadCircle(getContext(), avatar, user.getVipAvatar());
        ImageView ivSex = baseViewHolder.getView(R.id.ivGender);
        // Sex 0 selects the women icon; anything else selects the man icon.
        ivSex.setImageResource(user.getSex() == 0 ? R.drawable.icon_cook_women : R.drawable.icon_cook_man);
        baseViewHolder.setText(R.id.tvUserName, user.getVipNickname());
        //设置地区
        baseViewHolder.setText(R.id.tvLocation, user.getCityStr());
        // An empty or null city hides both the location text and the grayLine3 separator. Both
        // branches set visibility explicitly because a recycled row may still carry the previous
        // item's state.
        if (TextUtils.isEmpty(user.getCityStr())) {
            baseViewHolder.setGone(R.id.tvLocation, true);
            baseViewHolder.setGone(R.id.grayLine3, true);
        } else {
            baseViewHolder.setGone(R.id.tvLocation, false);
            baseViewHolder.setGone(R.id.grayLine3, false);
        }
        //设置报名时间
        baseViewHolder.setText(R.id.tvSignUpTime, "报名时间：" + user.createTime);
        // Age and height each sit in a group that is hidden when the string is empty or null. Text
        // is set only when the group will be visible.
        if (TextUtils.isEmpty(user.getVipAgeStr())) {
            baseViewHolder.setGone(R.id.groupAge, true);
        } else {
            baseViewHolder.setText(R.id.tvAge, user.getVipAgeStr());
            baseViewHolder.setGone(R.id.groupAge, false);
        }
        if (TextUtils.isEmpty(user.getVipHeightStr())) {
            baseViewHolder.setGone(R.id.groupHeight, true);
        } else {
            baseViewHolder.setText(R.id.tvHeight, user.getVipHeightStr());
            baseViewHolder.setGone(R.id.groupHeight, false);
        }
        // Converted with String.valueOf because an int passed to setText would pick the
        // string-resource overload. For example, 37 shows as "37".
        baseViewHolder.setText(R.id.tvHot,String.valueOf(user.getTotalHotValue()));
    }
}
