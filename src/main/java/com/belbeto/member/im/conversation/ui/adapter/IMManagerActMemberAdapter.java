/*
 * Binds one group member row: the nickname, a circular avatar loaded through GlideUtil with a
 * default placeholder, and three status views. Whether those views show depends on the member's
 * leaderFlag, isJoinOrder and isSelected fields, and on the adapter's isAllView and isEdit flags.
 * Both flags are read on every bind, so rows already on screen only change after they are rebound.
 */
package com.belbeto.member.im.conversation.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.GroupInfoBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 描述 群成员title ---团长
 */
public class IMManagerActMemberAdapter extends BaseQuickAdapter<GroupInfoBean.MemberVoListBean, BaseViewHolder> {
    /**
     * 是否为编辑模式
     */
    public boolean isEdit = false;
    /**
     * When true, leader rows show tvAuthor instead of the 团长 status label, and other rows can show
     * a checkbox if isEdit is also set.
     */
    public boolean isAllView = false;

    public IMManagerActMemberAdapter(int layoutResId, @Nullable List<GroupInfoBean.MemberVoListBean> data) {
        super(layoutResId,data);
    }

    /**
     * Only stores the flag and does not notify the adapter, so rows bound earlier keep their old
     * checkbox state until they are rebound.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupInfoBean.MemberVoListBean memberVoListBean) {
        helper.setText(R.id.tvNickName, memberVoListBean.nickName);
        ImageView view = helper.getView(R.id.ivAvater);
        GlideUtil.loadCircle(getContext(),view, UrlUtil.getConverImageUrl(memberVoListBean.avatar),R.drawable.ic_play_avater_default);

        // A leaderFlag of 1 marks the leader, whose row never shows the checkbox in either mode.
        if (memberVoListBean.leaderFlag ==1){
            if (isAllView){
                helper.setGone(R.id.tvAuthor,false);
                helper.setGone(R.id.tvStatus,true);
            }else {
                helper.setGone(R.id.tvAuthor,true);
                helper.setGone(R.id.tvStatus,false);
                helper.setText(R.id.tvStatus,"团长");
            }
            helper.setGone(R.id.ivCheck,true);
        }else {
            helper.setGone(R.id.tvAuthor,true);
            // setGone hides the view when its second argument is true, so the 已报名 label shows only
            // when isJoinOrder equals 1.
            helper.setGone(R.id.tvStatus,memberVoListBean.isJoinOrder != 1);
            helper.setText(R.id.tvStatus,"已报名");
            if (isAllView){
                // The checkbox appears only when isAllView and isEdit are both true, and its image
                // follows isSelected.
                if (isEdit){
                    helper.setGone(R.id.ivCheck,false);
                    if (memberVoListBean.isSelected) {
                        helper.setImageResource(R.id.ivCheck, R.drawable.ic_cb_checked);
                    } else {
                        helper.setImageResource(R.id.ivCheck, R.drawable.ic_cb_unchecked);
                    }
                }else {
                    helper.setGone(R.id.ivCheck,true);
                }
            }else {
                helper.setGone(R.id.ivCheck,true);
            }
        }
    }
}
