/*
 * Draws upload slots for pictures or videos. isAdd decides whether a bean is an add button or an
 * uploaded file, and type decides whether it is treated as an image or a video. Visibility of
 * every view is set in both branches, so a recycled row never keeps the state of its previous
 * bean.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PublishTypeBean;
import com.vallevan.baselib.tools.GlideUtil;

public class UploadTypeAdapter extends BaseQuickAdapter<PublishTypeBean, BaseViewHolder> {
    public UploadTypeAdapter() {
        super(R.layout.item_upload_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PublishTypeBean item) {

        // An add slot shows llAdd and hides shadowlayout and the delete control; a file slot shows
        // the other two and hides llAdd.
        if (item.isAdd) {
            helper.setGone(R.id.llAdd, false);
            helper.setGone(R.id.shadowlayout, true);
            helper.setGone(R.id.del, true);
            // type 1 picks the image icon and the 上传图片 label; any other type value gets the video
            // icon and 上传视频.
            if (item.type == 1) {
                GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivAdd), R.drawable.ic_upload_type_img);
                helper.setText(R.id.tvAdd, "上传图片");
            } else {
                GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivAdd), R.drawable.ic_upload_type_video);
                helper.setText(R.id.tvAdd, "上传视频");
            }

        } else {
            helper.setGone(R.id.llAdd, true);
            helper.setGone(R.id.shadowlayout, false);
            helper.setGone(R.id.del, false);
            // Images hide the ivPlayVdieo overlay and load getFilePath; any other type shows the
            // overlay and loads localMedia.getRealPath, so such a bean needs a non-null
            // localMedia.
            if (item.type == 1) {
                helper.setGone(R.id.ivPlayVdieo, true);
                GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.img), item.getFilePath());
            } else {
                helper.setGone(R.id.ivPlayVdieo, false);
                GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.img), item.localMedia.getRealPath());
            }

        }
    }
}
