/*
 * Shows a post's media as a grid in a layout chosen by the caller. Each MediaDTOListBean's
 * mediaUrl goes through UrlUtil and loads into ivPic with GlideUtil.loadRounded with 10. The
 * layout must contain a view with id ivPic.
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

public class CommunityGridPicAdapter extends BaseQuickAdapter<CommunityBean.MediaDTOListBean, BaseViewHolder> {
    public CommunityGridPicAdapter(int layoutResId, @Nullable List<CommunityBean.MediaDTOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityBean.MediaDTOListBean item) {
        ImageView ivPic = holder.getView(R.id.ivPic);
        GlideUtil.loadRounded(getContext(), ivPic, UrlUtil.getConverImageUrl(item.mediaUrl), 10);
    }
}
