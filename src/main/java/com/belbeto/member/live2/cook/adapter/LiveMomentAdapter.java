/*
 * Binds moment items into grid cells whose cover height follows the first media item's aspect
 * ratio, capped at half the app screen height. Video moments (type 2) load the media's cover URL
 * and show the duration overlay, while any other type loads the converted media URL and hides the
 * overlay. Each bind moves the shared lifecycle to CREATED, and detaching from the RecyclerView
 * moves it to DESTROYED.
 */
package com.belbeto.member.live2.cook.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.cook.bean.LiveMomentBean;
import com.belbeto.member.live2.dynamic.bean.MediaListVo;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * Adapter for the moment grid; it is also the LifecycleOwner for its rows. A single registry is
 * shared by every row, so any one row's bind moves the lifecycle of the whole adapter, and it is
 * destroyed only when the adapter is detached from its RecyclerView.
 */
public class LiveMomentAdapter extends LoadMoreAdapter<LiveMomentBean> implements LifecycleOwner {
    //屏幕高
    private int appScreenHeight = ScreenUtils.getAppScreenHeight();
    //屏幕宽减去间距
    private int appScreenWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(10) * 3;
    /**
     * Fallback cover height (170dp), used when the media reports no height.
     */
    private int errorHeight = SizeUtils.dp2px(170);
    private LifecycleRegistry mLifecycleRegistry;


    public LiveMomentAdapter() {
        super(R.layout.item_live_moment, 20);
        mLifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveMomentBean item) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        RImageView ivCover = holder.getView(R.id.ivCover);
        // Only the first media entry is read, so mediaList must hold at least one element or
        // get(0) throws.
        MediaListVo mediaListVo = item.mediaList.get(0);
        int mediaHeight = mediaListVo.mediaHeight;
        int mediaWidth = mediaListVo.mediaWidth;
        // Non-positive sizes fall back: the height to 170dp and the width to half the
        // gutter-adjusted screen width, so both values reaching the ratio are positive.
        if (mediaHeight <= 0) {
            mediaHeight = errorHeight;
        }
        if (mediaWidth <= 0) {
            mediaWidth = appScreenWidth / 2;
        }

        //计算宽高比
        Double aDouble = Double.parseDouble(mediaWidth + "");
        Double bDouble = Double.parseDouble(mediaHeight + "");
        //宽高比
        double whRatio = aDouble / bDouble;
        // Example: with a 1080px screen and 10dp = 30px, appScreenWidth is 1080 - 90 = 990 and
        // width is 495; a 1000x500 media gives ratio 2.0, so height = (int)(495 / 2.0) = 247.
        int width = appScreenWidth / 2;
        int height = errorHeight;
        // After the fallbacks the ratio is positive, so errorHeight is kept only if this guard
        // fails.
        if (whRatio > 0) {
            height = (int) (width / whRatio);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCover.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // The width is MATCH_PARENT, so the computed width only shapes the height. A tall 500x2000
        // media (ratio 0.25) would give 1980px, which this min clamps to half the screen height.
        layoutParams.height = Math.min(height, appScreenHeight / 2);
        ivCover.setLayoutParams(layoutParams);


        String imgUrl = UrlUtil.getConverImageUrl(mediaListVo.mediaUrl);
        // setGone(id, false) shows the dark background, duration text and video tag; the other
        // branch hides all three so a recycled video row doesn't keep them.
        if (item.momentType == 2) {
            //视频
            GlideUtil.load(getContext(), ivCover, mediaListVo.getCoverUrl());
            holder.setGone(R.id.viewBg, false);
            holder.setGone(R.id.tvVideoTime, false);
            holder.setGone(R.id.ivVideoTag, false);
            holder.setText(R.id.tvVideoTime, mediaListVo.stringForTime((int) mediaListVo.duration));
        } else {
            //图片
            holder.setGone(R.id.viewBg, true);
            holder.setGone(R.id.tvVideoTime, true);
            holder.setGone(R.id.ivVideoTag, true);
            GlideUtil.load(getContext(), ivCover, imgUrl);

        }
        holder.setText(R.id.tvContent, item.content);
        holder.setText(R.id.tvHot, item.getHeat());

    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Moves the shared lifecycle to DESTROYED once no rows of this adapter remain shown.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
}
