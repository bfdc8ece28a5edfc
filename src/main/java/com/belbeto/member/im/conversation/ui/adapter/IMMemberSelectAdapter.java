/*
 * Binds group member rows for a selection screen by switching only a checkbox and a chat entry; no
 * text or image is set here. Leader rows hide both views, and other rows show either the checkbox,
 * which follows isSelected, in edit mode, or the chat entry outside it.
 */
package com.belbeto.member.im.conversation.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.GroupInfoBean;

import java.util.List;

/**
 * 描述 群成员选择
 */
public class IMMemberSelectAdapter extends BaseQuickAdapter<GroupInfoBean.MemberVoListBean, BaseViewHolder> {
    /**
     * 是否为编辑模式
     */
    public boolean isEdit = false;

    public IMMemberSelectAdapter(int layoutResId, @Nullable List<GroupInfoBean.MemberVoListBean> data) {
        super(layoutResId,data);
    }

    /**
     * Only stores the flag; rows already bound keep their state until the list rebinds them.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupInfoBean.MemberVoListBean memberVoListBean) {
        // The leader row gets neither a checkbox nor the chat entry, so it can never be picked
        // here.
        if (memberVoListBean.leaderFlag ==1){
            helper.setGone(R.id.ivCheck,true);
            helper.setGone(R.id.tvChat,true);
        }else {
            // For a non-leader row exactly one of ivCheck and tvChat is visible, chosen by isEdit.
            if (isEdit){
                helper.setGone(R.id.ivCheck,false);
                helper.setGone(R.id.tvChat,true);
                if (memberVoListBean.isSelected) {
                    helper.setImageResource(R.id.ivCheck, R.drawable.ic_cb_checked);
                } else {
                    helper.setImageResource(R.id.ivCheck, R.drawable.ic_cb_unchecked);
                }
            }else {
                helper.setGone(R.id.ivCheck,true);
                helper.setGone(R.id.tvChat,false);
            }
        }
    }
}
