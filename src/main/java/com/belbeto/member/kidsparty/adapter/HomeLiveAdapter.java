/*
 * Shows a list of live rooms, each row with a rounded cover, the host's nick name as title and the
 * popularity count formatted by LiveCommonUtils.countFormat. The row layout and the number 20 are
 * handed to LoadMoreAdapter.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import org.jetbrains.annotations.NotNull;

public class HomeLiveAdapter extends LoadMoreAdapter<LiveHomeBean> {
    public HomeLiveAdapter() {
        super(R.layout.item_home_live, 20);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, LiveHomeBean item) {
        ImageView imageView = baseViewHolder.getView(R.id.ivCover);
        GlideUtil.loadRounded(imageView.getContext(), imageView, item.liveCover);
        baseViewHolder.setText(R.id.tvTitle, item.nickName)
                .setText(R.id.tvNum, LiveCommonUtils.countFormat(item.popularity));//观看人数
    }
}
