/*
 * Shows paged image messages as photos, each with a selected or unselected marker drawn from the
 * bean's isChecked flag.
 */
package com.belbeto.member.kidsparty.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyPhotoPreBean;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class KidsPartyPhotoPreAdapter extends LoadMoreAdapter<KidsPartyPhotoPreBean> {

    public KidsPartyPhotoPreAdapter() {
        super(R.layout.item_photo_pre_kids_party, 1000);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KidsPartyPhotoPreBean data) {
        // The message must carry an image element whose image list has at least two entries,
        // because index 1 is read.
        V2TIMImageElem.V2TIMImage v2TIMImage = data.v2TIMMessage.getImageElem().getImageList().get(1);
        GlideUtil.load(getContext(), helper.getView(R.id.ivPhoto), v2TIMImage.getUrl());
        // The marker is set on both paths, so a reused cell always reflects the current selection.
        if (data.isChecked) {
            helper.setBackgroundResource(R.id.tvOrder, R.drawable.ps_ic_selected);
        } else {
            helper.setBackgroundResource(R.id.tvOrder, R.drawable.ps_ic_normal);
        }
    }

}
