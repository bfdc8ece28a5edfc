/*
 * Feeds a recommended-live list with two row kinds: type 1 is a banner strip and type 2 is a live
 * card, each mapped to its own layout in the constructor. convert reads getItemType and casts to
 * the matching bean. An item that returns 1 must be a LiveBannerBean, and one that returns 2 must
 * be a LiveHomeBean; any other type binds nothing.
 */
package com.belbeto.member.live2.dynamic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.LiveBannerBean;
import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreMultiAdapter;

public class LiveRecommandAdapter extends LoadMoreMultiAdapter<MultiItemEntity> {


    public LiveRecommandAdapter(int layout) {
        super(layout);
        addItemType(1, R.layout.item_live_banner);
        addItemType(2, R.layout.item_live);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                converBanner(holder, (LiveBannerBean) item);
                break;
            case 2:
                convertLiveEntity(holder, (LiveHomeBean) item);
                break;
        }

    }

    /**
     * Each bind gives the banner a new CircleIndicator and a new LiveBannerAdapter over item.list.
     */
    public void converBanner(BaseViewHolder holder, LiveBannerBean item) {
        Banner view = holder.getView(R.id.banner);
        view.setIndicator(new CircleIndicator(view.getContext()));
        view.setAdapter(new LiveBannerAdapter(item.list));
    }

    public void convertLiveEntity(BaseViewHolder holder, LiveHomeBean bean) {
        ImageView view = holder.getView(R.id.iv_live_cover);
        GlideUtil.loadRounded(view.getContext(), view, bean.liveCover, 8);
        // The title shows nickName, and the count is popularity passed through
        // LiveCommonUtils.countFormat.
        holder.setText(R.id.tv_title, bean.nickName).setText(R.id.tv_num, LiveCommonUtils.countFormat(bean.popularity));
    }
}
