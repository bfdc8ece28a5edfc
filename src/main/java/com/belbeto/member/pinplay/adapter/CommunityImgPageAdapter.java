/*
 * Binds a post's media to item_comunity_img pages, where mediaType picks the overlay. A mediaType
 * of 2 shows the iv_play button and hides tv_see, and any other value does the opposite. The
 * constructor registers tv_see and iv_play as child click views, so taps on them reach whatever
 * child-click listener the caller sets on this adapter.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class CommunityImgPageAdapter extends BaseQuickAdapter<CommunityBean.MediaDTOListBean, BaseViewHolder> {
    public CommunityImgPageAdapter(@Nullable List<CommunityBean.MediaDTOListBean> data) {
        super(R.layout.item_comunity_img, data);
        addChildClickViewIds(R.id.tv_see, R.id.iv_play);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityBean.MediaDTOListBean item) {
        if (item.mediaType == 2) {
            // Both overlays are set in each branch, so a recycled page never shows both or
            // neither.
            holder.setGone(R.id.tv_see, true).setGone(R.id.iv_play, false);
        } else {
            holder.setGone(R.id.tv_see, false).setGone(R.id.iv_play, true);
        }

        // Every media type loads its converted mediaUrl into the same ivPic view.
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivPic), UrlUtil.getConverImageUrl(item.mediaUrl));
    }
}
