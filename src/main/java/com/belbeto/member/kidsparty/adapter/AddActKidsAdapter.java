/*
 * Lists the children added to an activity, showing avatar, name, sex and birthday, with a delete
 * icon whose taps are reported as child clicks. In audit mode the delete icon is hidden, so no
 * child can be removed from the list.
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

public class AddActKidsAdapter extends BaseQuickAdapter<ChildVipBean, BaseViewHolder> {


    /**
     * Read only in convert, so a change affects rows bound afterwards unless the host refreshes
     * the list.
     */
    private boolean mIsAudit;

    public AddActKidsAdapter() {
        super(R.layout.item_add_act_kids);
        addChildClickViewIds(R.id.ivDelChild);

    }

    public void setAuditType(boolean isAudit) {
        mIsAudit = isAudit;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ChildVipBean item) {
        ImageView ivItemAvatar = baseViewHolder.getView(R.id.ivItemAvatar);
        GlideUtil.load(getContext(), ivItemAvatar, UrlUtil.getConverImageUrl(item.getImageUrl()),
                R.drawable.ic_play_avater_default);
        baseViewHolder.setText(R.id.tvUserName, item.getChildName());
        baseViewHolder.setText(R.id.detailInfo, String.format("性别：%s | 生日：%s",
                item.getSex() == 1 ? "男" : "女", item.getBirthdayStr()));

        if (mIsAudit) {
            baseViewHolder.setGone(R.id.ivDelChild, true);
        } else {
            // Both branches set the icon's state, so a recycled row never keeps the previous
            // mode's visibility.
            baseViewHolder.setVisible(R.id.ivDelChild, true);
        }
    }



}
