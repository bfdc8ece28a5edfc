/*
 * Shows family photos in which a bean of type 1 is the add tile with a fixed drawable. Every other
 * bean loads its image URL through GlideUtil. The edit flag decides whether photo tiles show the
 * delete icon, whose taps go to the child click listener.
 */
package com.belbeto.member.match.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FamilyPhotoBean;
import com.vallevan.baselib.tools.GlideUtil;

import org.jetbrains.annotations.NotNull;

public class FamilyPhotoAdapter2 extends BaseQuickAdapter<FamilyPhotoBean, BaseViewHolder> {

    /**
     * When true, delete icons are hidden on photo tiles. The flag is read only in convert, so a
     * change shows up once rows rebind.
     */
    private boolean isEdit = false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public FamilyPhotoAdapter2() {
        super(R.layout.item_family_photo2);
        addChildClickViewIds(R.id.ivDel);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, FamilyPhotoBean bean) {
        // The add tile never shows a delete icon, whatever the edit flag says.
        if (bean.getType() == 1) {
            holder.setImageResource(R.id.ivImage, R.drawable.ic_default_image_add);
            holder.setGone(R.id.ivDel, true);
        } else {
            if (isEdit) {
                holder.setGone(R.id.ivDel, true);
            }else {
                holder.setGone(R.id.ivDel, false);

            }
            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivImage), bean.getImageUrl());
        }
    }
}
