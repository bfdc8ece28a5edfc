/*
 * Shows audit photos from URL strings using the family photo item layout, with the delete icon
 * always hidden so photos can only be viewed. Taps on the image are reported as child clicks.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class AuditPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AuditPhotoAdapter() {
        super(R.layout.item_family_photo);
        addChildClickViewIds(R.id.ivImage);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setGone(R.id.ivDel, true);
        ImageView ivImage = baseViewHolder.getView(R.id.ivImage);

        // The raw string is converted by UrlUtil before loading.
        GlideUtil.load(getContext(), ivImage, UrlUtil.getConverImageUrl(item));
    }
}
