/*
 * Draws upload slots where a bean flagged isAdd is the add button and every other bean is an
 * uploaded picture loaded from its file path.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PublishTypeBean;
import com.vallevan.baselib.tools.GlideUtil;

public class UploadIntroduceAdapter extends BaseQuickAdapter<PublishTypeBean, BaseViewHolder> {
    public UploadIntroduceAdapter() {
        super(R.layout.item_upload_introduce);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PublishTypeBean item) {
        // An add slot shows llAdd and hides the delete control; any other slot does the reverse
        // and loads getFilePath into img with a corner value of 8.
        if (item.isAdd) {
            helper.setGone(R.id.llAdd, false);
            helper.setGone(R.id.del, true);
        } else {
            helper.setGone(R.id.llAdd, true);
            helper.setGone(R.id.del, false);
            GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.img), item.getFilePath(), 8);
        }
    }
}
