/*
 * Shows thumbnails of picked LocalMedia for a complaint, loaded into the img view with
 * GlideUtil.loadRounded with 10.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.GlideUtil;

public class ComplaintAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public ComplaintAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        // Uses the compressed file when the media is marked compressed, and otherwise the path
        // from getPath.
        String path = item.isCompressed() ? item.getCompressPath() : item.getPath();
        GlideUtil.loadRounded(getContext(),(ImageView) holder.getView(R.id.img), path,10);
    }
}
