/*
 * Previews selected LocalMedia images for an introduction. Each cell loads the compressed path
 * when present and the original path otherwise, and always shows the delete button.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.GlideUtil;

public class PublishIntroduceAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public PublishIntroduceAdapter() {
        super(R.layout.item_publish_introduce);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        String path = item.getCompressPath();
        // 如果没有压缩路径，则使用原图路径
        if (TextUtils.isEmpty(item.getCompressPath())) {
            path = item.getOriginalPath(); // !使用原图时
        }
        // Shown on every cell, since no branch hides it.
        helper.setGone(R.id.del, false);
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.img), path);
    }


}
