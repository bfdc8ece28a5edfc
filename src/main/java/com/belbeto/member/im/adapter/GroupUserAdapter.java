/*
 * Binds GroupUserBean rows into a group member list that runs in one of two modes fixed by
 * isAdminView: an admin mode showing each member's activity count and fee, or a square mode
 * showing city, height, job and shared-activity text. Each mode sets the visibility of the other
 * mode's views as well as its own, because row holders are recycled and would otherwise keep the
 * previous row's state. After the mode branch, the age and sex badge, the level icon and at most
 * one role tag (muted, admin value 1 or admin value 2) are applied in both modes.
 */
package com.belbeto.member.im.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.GroupUserBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.ruffian.library.widget.iface.RHelper;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class GroupUserAdapter extends LoadMoreAdapter<GroupUserBean> {
    /**
     * Read on every bind, so a change affects only rows bound after it, not rows already on
     * screen.
     */
    public boolean isAdminView;

    public GroupUserAdapter(boolean isAdminView) {
        super(R.layout.item_group_detail_user, 20);
        this.isAdminView = isAdminView;
        // Clicks on these three child views go to the item-child click listener set on this
        // adapter, not to the whole-row click listener.
        addChildClickViewIds(R.id.tv_invite,R.id.tv_chat,R.id.iv_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupUserBean bean) {
        TextViewUtils.setStrokeWidth(0.8f, (TextView) holder.getView(R.id.tv_num), (TextView) holder.getView(R.id.tv_pay));
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_avatar), bean.getAvatar());
        holder.setText(R.id.tv_name, bean.getNickname());
        if (isAdminView) {//群详情页管理员视图
            // setVisible switches between visible and invisible, so the more button keeps its
            // space; it shows only when the admin value is not 1 and the row is not the current
            // user.
            holder.setVisible(R.id.iv_more, bean.getAdmin() != 1 && !TextUtils.equals(bean.getVipId(), CacheHelp.instance().getUserId()));
            // The current user's own row hides the invite button.
            holder.setGone(R.id.tv_invite, TextUtils.equals(bean.getVipId(), CacheHelp.instance().getUserId()));
            // Only admin mode fills the count and fee texts; square mode never touches them.
            holder.setText(R.id.tv_num, CommonUtils.countFormat2(bean.getActNum()));
            holder.setText(R.id.tv_pay, BigDecimalUtil.getInstance().showPriceStZeros(bean.getActFee()));
            holder.setGone(R.id.group_admin, false);
            // Square-only views are hidden here so a holder last bound in square mode does not
            // carry them over.
            holder.setGone(R.id.tv_city, true);
            holder.setGone(R.id.tv_chat, true);
            holder.setGone(R.id.group_height, true);
            holder.setGone(R.id.group_job, true);
            holder.setGone(R.id.tv_same_desc, true);

        } else {//广场视图
            // City, height, job and shared-activity texts are filled only in square mode.
            holder.setText(R.id.tv_city, bean.getCity());
            // A height of 170 shows as "170cm"; the text is set even when the check below hides
            // its group.
            holder.setText(R.id.tv_height, String.format("%scm", bean.getHeight()));
            holder.setText(R.id.tv_job, bean.getJob());

            holder.setText(R.id.tv_same_desc, bean.getSameActDesc());

            // Admin-only controls are hidden here for the same recycling reason as in the admin
            // branch.
            holder.setGone(R.id.iv_more, true);
            holder.setGone(R.id.tv_invite, true);
            holder.setGone(R.id.group_admin, true);

            holder.setGone(R.id.tv_city, false);

            // The chat button is hidden on the current user's own row.
            holder.setGone(R.id.tv_chat, TextUtils.equals(bean.getVipId(), CacheHelp.instance().getUserId()));
            // A height of 0 or below hides the whole height group instead of showing "0cm".
            holder.setGone(R.id.group_height, bean.getHeight() <= 0);
            // An empty job hides the job group, and an empty shared-activity text hides that line.
            holder.setGone(R.id.group_job, TextUtils.isEmpty(bean.getJob()));
            holder.setGone(R.id.tv_same_desc, TextUtils.isEmpty(bean.getSameActDesc()));
        }
        // The layout is fetched as RHelper so its background colour can be set through
        // getHelper(); the badge is then made visible again because case 2 below hides it and a
        // recycled holder would stay hidden.
        RHelper layoutSex = holder.getView(R.id.layout_sex);
        //性别
        holder.setGone(R.id.layout_sex, false);
        // An age of 0 or below gives empty text while the badge itself stays visible.
        holder.setText(R.id.tv_age, bean.getAge() > 0 ? String.valueOf(bean.getAge()) : "");
        // A gender value other than 0, 1 or 2 matches no case, so the colour and icon already on
        // this holder are left as they were.
        switch (bean.getGender()) {
            case 0:
                layoutSex.getHelper().setBackgroundColorNormal(Color.parseColor("#FF7FC1"));
                holder.setImageResource(R.id.iv_sex, R.drawable.icon_female_group);
                break;
            case 1:
                layoutSex.getHelper().setBackgroundColorNormal(Color.parseColor("#76ADFF"));
                holder.setImageResource(R.id.iv_sex, R.drawable.icon_male_group);
                break;
            case 2:
                holder.setGone(R.id.layout_sex, true);
                break;
        }
        ImageView ivLevel = holder.getView(R.id.iv_level);
        // The level icon is loaded only for a non-empty label and is otherwise hidden, so a
        // recycled row does not keep another member's icon.
        if (!TextUtils.isEmpty(bean.getLevelLabel())) {
            GlideUtil.load(getContext(), ivLevel, bean.getLevelLabel());
            ivLevel.setVisibility(View.VISIBLE);
        } else {
            ivLevel.setVisibility(View.GONE);
        }

        //群身份标签
        if(bean.getMute()==1){//禁言用户
            // The mute check runs before the admin check, so a muted member shows only the mute
            // tag whatever the admin value; mute 1 with admin 2 leaves tv_admin hidden.
            holder.setGone(R.id.tv_mute,false);
            holder.setGone(R.id.tv_admin,true);
            holder.setGone(R.id.tv_group,true);
        }else {
            // Admin value 1 shows tv_group and admin value 2 shows tv_admin, each with the other
            // two tags hidden.
            if(bean.getAdmin() == 1){//群主
                holder.setGone(R.id.tv_mute,true);
                holder.setGone(R.id.tv_admin,true);
                holder.setGone(R.id.tv_group,false);
            }else if(bean.getAdmin() == 2){//管理员
                holder.setGone(R.id.tv_mute,true);
                holder.setGone(R.id.tv_admin,false);
                holder.setGone(R.id.tv_group,true);
            }else{
                // Any other admin value shows none of the three tags.
                holder.setGone(R.id.tv_mute,true);
                holder.setGone(R.id.tv_admin,true);
                holder.setGone(R.id.tv_group,true);
            }
        }
    }

}
