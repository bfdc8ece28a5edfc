/*
 * Shows a family photo grid in which a type 1 bean is the add-photo tile and any other bean is a
 * real photo with a delete icon. Taps on the delete icon are reported as child clicks so the host
 * can remove the item.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FamilyPhotoBean;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

// 家庭相册 适配器
public class FamilyPhotoAdapter extends BaseQuickAdapter<FamilyPhotoBean, BaseViewHolder> {

    public FamilyPhotoAdapter() {
        super(R.layout.item_family_photo);
        addChildClickViewIds(R.id.ivDel);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FamilyPhotoBean item) {
        // The add tile uses a fixed drawable, and its delete icon is hidden so it cannot be
        // removed.
        if (item.getType() == 1) {
            baseViewHolder.setImageResource(R.id.ivImage, R.drawable.ic_default_image_add);
            baseViewHolder.setGone(R.id.ivDel, true);
        } else {
            baseViewHolder.setGone(R.id.ivDel, false);
            // The converted URL is only logged; the image itself is loaded from getImageUrl() as
            // stored.
            LogUtils.d("getConverImageUrl",UrlUtil.getConverImageUrl(item.getImageUrl()));
            ImageView ivImage = baseViewHolder.getView(R.id.ivImage);
            GlideUtil.load(getContext(), ivImage, item.getImageUrl());
        }
    }
}
