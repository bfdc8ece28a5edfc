/*
 * Shows group photos in which an item whose isAdd() is true acts as an add tile rather than a
 * picture. In admin view, real photos also get a delete control, whose taps reach the host as
 * child clicks.
 */
package com.belbeto.member.im.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.GroupPhotoBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class GroupPhotoAdapter extends LoadMoreAdapter<GroupPhotoBean> {
    private boolean isAdminView;//是否管理员视图

    public GroupPhotoAdapter(boolean adminView) {
        super(R.layout.item_group_detail_photo, 20);
        isAdminView = adminView;
        addChildClickViewIds(R.id.iv_trash);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupPhotoBean item) {
        // setVisible rather than setGone keeps the image's space on add tiles. The trash icon
        // needs admin view and a real photo, and the add icon appears only on the add tile.
        holder.setVisible(R.id.iv_img, !item.isAdd());
        holder.setGone(R.id.iv_trash, !isAdminView || item.isAdd());
        holder.setGone(R.id.iv_add, !item.isAdd());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_img), item.getPicUrl());
    }
}
