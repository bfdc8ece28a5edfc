/*
 * Shows the given photo beans one per item, each loaded from the watermarked URL that the bean's
 * getImageWaterUrl returns.
 */
package com.belbeto.member.kidsparty.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyPhotoPreBean;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class KidsPartyPhotoPreViewAdapter extends BaseQuickAdapter<KidsPartyPhotoPreBean, BaseViewHolder> {

    public KidsPartyPhotoPreViewAdapter(List<KidsPartyPhotoPreBean> data) {
        super(R.layout.item_photo_preview_kids_party, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KidsPartyPhotoPreBean data) {
        // The image comes from getImageWaterUrl and not from the message's image list, so the
        // preview shows whatever URL that method builds.
        GlideUtil.load(getContext(), helper.getView(R.id.ivImage), data.getImageWaterUrl());
    }

}
