/*
 * Shows a detail page's media list as banner cells, one PicUrlBean per cell, each loading mediaUrl
 * through UrlUtil into ivCover. The ivPlay overlay is shown only for entries whose mediaType is 2.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class PlayDetailBannerAdapter extends BaseQuickAdapter<HomePlayBean.PicUrlBean, BaseViewHolder> {

    public PlayDetailBannerAdapter( List<HomePlayBean.PicUrlBean> datas) {
        super(R.layout.layout_play_detail_banner_viewholder,datas);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomePlayBean.PicUrlBean bean) {
        ImageView image=baseViewHolder.getView(R.id.ivCover);
        GlideUtil.load(getContext(),image, UrlUtil.getConverImageUrl(bean.mediaUrl));
        // Hiding first resets a recycled holder, so only mediaType 2 shows the overlay again; any
        // other value, such as 1, leaves it gone.
        baseViewHolder.setGone(R.id.ivPlay,true);
        if (bean.mediaType==2) {
            baseViewHolder.setGone(R.id.ivPlay,false);
        }
    }
}
