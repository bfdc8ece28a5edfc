/*
 * Shows the picture slots for a new play post. A PublishBean with isAdd shows only the upload
 * button; any other bean shows its chosen image and a delete view. Implementing DraggableModule
 * turns on the list library's drag support for these slots.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.vallevan.baselib.tools.GlideUtil;

public class CreatePlayPicAdapter extends BaseQuickAdapter<PublishBean, BaseViewHolder> implements DraggableModule {

    public CreatePlayPicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PublishBean item) {
        if(item.isAdd){
            // For the add slot, add is visible while del and img are hidden.
            holder.setGone(R.id.add,false).setGone(R.id.del,true).setGone(R.id.img,true);
            GlideUtil.load(getContext(),(ImageView) holder.getView(R.id.add),R.drawable.ic_upload_pic);
        }else{
            holder.setGone(R.id.add,true).setGone(R.id.del,false).setGone(R.id.img,false);
            LocalMedia media = item.localMedia;
            // The compressed path is preferred. A null or empty compressed path falls back to
            // getOriginalPath, so an uncompressed pick still shows.
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(media.getCompressPath())) {
                path = media.getOriginalPath();
            }
            GlideUtil.loadRounded(getContext(),(ImageView) holder.getView(R.id.img),path,10);
        }
    }
}
