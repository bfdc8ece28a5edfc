/*
 * Binds a draggable grid of media picked for publishing. An add tile shows the add layout with an
 * upload image and hides the thumbnail and delete control. A picked item shows its thumbnail from
 * its file path, a delete control, and a play icon when its MIME type is video. DraggableModule
 * enables the library's drag support for reordering the tiles.
 */
package com.belbeto.member.match.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.vallevan.baselib.tools.GlideUtil;

public class MatchPublishAdapter extends BaseQuickAdapter<PublishBean, BaseViewHolder> implements DraggableModule {
    public MatchPublishAdapter() {
        super(R.layout.item_publish_select_pic2);
    }

    @Override
    protected void convert(BaseViewHolder holder, PublishBean item) {
        if (item.isAdd) {
            holder.setGone(R.id.llAdd, false);
            holder.setGone(R.id.layoutImg, true);
            holder.setGone(R.id.del, true);

            GlideUtil.loadRoundedNeed(getContext(), (ImageView) holder.getView(R.id.img), "", 10f, R.drawable.ic_upload_pic);
        } else {
            holder.setGone(R.id.llAdd, true);
            holder.setGone(R.id.layoutImg, false);
            holder.setGone(R.id.del, false);


            // The play icon marks video items. The thumbnail itself is loaded from the file path
            // for both images and videos.
            if (PictureMimeType.isHasVideo(item.localMedia.getMimeType())) {
                holder.setGone(R.id.ivPlayVdieo, false);
            } else {
                holder.setGone(R.id.ivPlayVdieo, true);
            }
            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.img), item.getFilePath());

        }
    }
}
