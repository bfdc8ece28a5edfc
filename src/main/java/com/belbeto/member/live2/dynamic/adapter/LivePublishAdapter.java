/*
 * Binds the grid of media picked for publishing. Each PublishBean row is either the add tile or
 * one chosen picture or video, and DraggableModule lets rows be reordered by drag. convert sets
 * visibility from item.isAdd, so one recycled holder can show either kind of row.
 */
package com.belbeto.member.live2.dynamic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.vallevan.baselib.tools.GlideUtil;

public class LivePublishAdapter extends BaseQuickAdapter<PublishBean, BaseViewHolder> implements DraggableModule {
    public LivePublishAdapter() {
        super(R.layout.item_publish_select_pic);
    }

    @Override
    protected void convert(BaseViewHolder holder, PublishBean item) {
        if (item.isAdd) {
            holder.setGone(R.id.llAdd, false);
            holder.setGone(R.id.shadowlayout, true);
            holder.setGone(R.id.del, true);
            // The add tile passes an empty path with the ic_upload_pic drawable and a corner
            // radius of 10.
            GlideUtil.loadRoundedNeed(getContext(), holder.getView(R.id.img), "", 10, R.drawable.ic_upload_pic);
        } else {
            holder.setGone(R.id.llAdd, true);
            holder.setGone(R.id.shadowlayout, false);
            holder.setGone(R.id.del, false);
            // Only non-add rows reach here, so item.localMedia must be set. A video mime type
            // shows the play badge, and any other type hides it again on a recycled row.
            if (PictureMimeType.isHasVideo(item.localMedia.getMimeType())) {
                holder.setGone(R.id.ivPlayVdieo, false);
            } else {
                holder.setGone(R.id.ivPlayVdieo, true);
            }
            GlideUtil.load(getContext(), holder.getView(R.id.img), item.getFilePath());
        }
    }

}
