/*
 * Shows the media picked for a publish screen plus an add tile, using the library's
 * DraggableModule so cells can be dragged to reorder. A PublishBean flagged isAdd draws the add
 * tile. Any other bean draws its file, a delete button and, for video mime types, a play marker.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.vallevan.baselib.tools.GlideUtil;

public class PublishAdapter extends BaseQuickAdapter<PublishBean, BaseViewHolder> implements
        DraggableModule {

    public PublishAdapter() {
        super(R.layout.item_publish_select_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishBean item) {
        if (item.isAdd) {
            // The add tile hides the shadow frame and delete button, then loads
            // ic_pic_add_pin_play with an empty URL and radius 10.
            helper.setGone(R.id.llAdd, false);
            helper.setGone(R.id.shadowlayout, true);
            helper.setGone(R.id.del, true);

            GlideUtil.loadRoundedNeed(getContext(), (ImageView) helper.getView(R.id.img), "", 10.0F, R.drawable.ic_pic_add_pin_play);
        } else {
            helper.setGone(R.id.llAdd, true);
            helper.setGone(R.id.shadowlayout, false);
            helper.setGone(R.id.del, false);
            // This reads localMedia's mime type, so a bean that is not the add tile is expected to
            // carry localMedia.
            if (PictureMimeType.isHasVideo(item.localMedia.getMimeType())) {
                helper.setGone(R.id.ivPlayVdieo, false);
            } else {
                helper.setGone(R.id.ivPlayVdieo, true);
            }
            // Media is loaded from the bean's getFilePath as given, without URL conversion.
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.img), item.getFilePath());
        }

    }

}
