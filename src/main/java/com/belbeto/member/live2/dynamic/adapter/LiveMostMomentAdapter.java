/*
 * Draws moment cards into a frame container and picks the content by momentType. A value of 0
 * shows an upload placeholder, 1 shows an image grid sized by the media count, and any other value
 * shows a video thumbnail with its duration. Below the media, liveUserType picks the controls: 0
 * shows download only, and any other value shows hide or open, delete and the rejection reason.
 * The adapter is its own LifecycleOwner and hands that lifecycle to the thumbnail loader.
 */
package com.belbeto.member.live2.dynamic.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.MediaListVo;
import com.belbeto.member.live2.dynamic.bean.MomentBean;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.VideoUtils;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveMostMomentAdapter extends BaseQuickAdapter<MomentBean, BaseViewHolder> implements LifecycleOwner {

    /**
     * The field defaults to 0, the download-only mode. The setter triggers no rebind, so a new
     * value affects only rows bound after it.
     */
    private int liveUserType;
    /**
     * The registry is created with this adapter as its owner and is returned by getLifecycle for
     * VideoUtils.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public void setLiveUserType(int liveUserType) {
        this.liveUserType = liveUserType;
    }

    public LiveMostMomentAdapter() {
        super(R.layout.item_live_most_moment);
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentBean bean) {
        RFrameLayout flContainer = holder.getView(R.id.flContainer);
        //最后一个布局，显示发布
        flContainer.removeAllViews();
        // momentType 0 is the publish placeholder. Every caption, reason and action control is
        // hidden, so only the upload image shows.
        if (bean.momentType == 0) {
            addPublishData(holder);
            holder.setGone(R.id.viewBg, true);
            holder.setGone(R.id.tvTime, true);
            holder.setGone(R.id.tvTitle, true);
            holder.setGone(R.id.tvReason, true);
            holder.setGone(R.id.tv_hide_most, true);
            holder.setGone(R.id.tv_del_most, true);
            holder.setGone(R.id.tv_download_most, true);
        } else {
            holder.setGone(R.id.viewBg, false);
            // tvTime is hidden for image moments. For other types it stays visible, and addVideo
            // later fills it with the duration.
            holder.setGone(R.id.tvTime, bean.momentType == 1);
            holder.setGone(R.id.tvTitle, false);
            //图片 1张，2张，3张，四张
            if (bean.momentType == 1) {
                // The media count picks the layout: 1, 2 and 3 get their own layouts, and any
                // other count goes to the four-image layout, which reads the first four entries.
                int size = bean.mediaList.size();
                if (size == 1) {
                    addOneImage(holder, bean);
                } else if (size == 2) {
                    addTwoImage(holder, bean);
                } else if (size == 3) {
                    addThtreeImage(holder, bean);
                } else {
                    addFourImage(holder, bean);
                }
            } else {
                //视频
                addVideo(holder, bean);
            }
            // This overrides the earlier visible state: the caption is hidden when content is null
            // or empty.
            holder.setGone(R.id.tvTitle, TextUtils.isEmpty(bean.content));
            holder.setText(R.id.tvTitle, bean.content);

            RTextView tvDownloadMost = holder.getView(R.id.tv_download_most);
            RTextView tvHideMost = holder.getView(R.id.tv_hide_most);
            RTextView tvDelMost = holder.getView(R.id.tv_del_most);
            if (liveUserType == 0) {
                tvDownloadMost.setVisibility(View.VISIBLE);
                tvHideMost.setVisibility(View.GONE);
                tvDelMost.setVisibility(View.GONE);
            } else {
                //有驳回原因时显示
                tvDownloadMost.setVisibility(View.GONE);
                tvHideMost.setVisibility(View.VISIBLE);
                tvDelMost.setVisibility(View.VISIBLE);
                // The reason row is hidden when rejectReasonStr is null or empty, but its prefixed
                // text is still set on every bind.
                holder.setGone(R.id.tvReason, TextUtils.isEmpty(bean.rejectReasonStr));
                holder.setText(R.id.tvReason, "驳回原因：" + bean.rejectReasonStr);
                // An openState of 1 shows the visibility icon with the open label. Any other value
                // shows the hide icon with the hide label.
                if (bean.openState == 1) {
                    tvHideMost.getHelper().setIconNormalLeft(getContext().getDrawable(R.drawable.ic_visibility));
                    tvHideMost.setText("公开");

                } else {
                    tvHideMost.getHelper().setIconNormalLeft(getContext().getDrawable(R.drawable.ic_hide));
                    tvHideMost.setText("隐藏");

                }
            }
        }

    }

    /**
     * 显示最后的一个发布
     *
     * @param holder
     */
    private void addPublishData(@NonNull BaseViewHolder holder) {
        // The placeholder image fills the container, has 4-unit rounded corners and uses the
        // upload drawable as its background rather than as its image source.
        RFrameLayout flContainer = holder.getView(R.id.flContainer);
        RImageView rImageView = new RImageView(flContainer.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置完ImageView的属性后进行add

        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;

        rImageView.setCorner(4f);

        rImageView.setBackground(getContext().getDrawable(R.drawable.icon_moment_upload));

        flContainer.addView(rImageView, lp);
    }


    /**
     * 显示视频
     *
     * @param holder
     * @param item
     */
    @SuppressLint("SetTextI18n")
    private void addVideo(@NonNull BaseViewHolder holder, MomentBean item) {
        // Only the first media entry is used. Its URL, passed through UrlUtil, is the thumbnail
        // source loaded with this adapter's lifecycle, and its duration in seconds is formatted by
        // DateUtils into tvTime.
        MediaListVo mediaListVo = item.mediaList.get(0);
        RFrameLayout flContainer = holder.getView(R.id.flContainer);
        // The view is inflated without a parent, so its root layout params are dropped; explicit
        // MATCH_PARENT sizes are given when it is added below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_video_most_moment, null, false);
        RImageView rImageView = view.findViewById(R.id.ivImage);
        VideoUtils.loadVideoThumbnailCache(rImageView, UrlUtil.getConverImageUrl(mediaListVo.mediaUrl), getLifecycle());
        flContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        holder.setGone(R.id.tvTime, false);
        holder.setText(R.id.tvTime, DateUtils.secondsToHHmmss(mediaListVo.duration));
    }

    /**
     * 显示一张图片
     *
     * @param holder
     */
    private void addOneImage(@NonNull BaseViewHolder holder, MomentBean item) {
        RFrameLayout flContainer = holder.getView(R.id.flContainer);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_one_img_most_moment, null, false);
        RImageView rImageView = view.findViewById(R.id.ivImage);
        // The media URL is passed through UrlUtil before loading, in the same way as every other
        // image slot in this adapter.
        GlideUtil.loadRounded(getContext(), rImageView, UrlUtil.getConverImageUrl(item.mediaList.get(0).mediaUrl));

        flContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * 显示两张图片
     *
     * @param holder
     */
    private void addTwoImage(@NonNull BaseViewHolder holder, MomentBean item) {
        RFrameLayout flContainer = holder.getView(R.id.flContainer);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_two_img_most_moment, null, false);
        RImageView rImageView = view.findViewById(R.id.ivImage);
        // Entries map by index to ivImage and ivImage2, so the list must hold at least two
        // entries.
        GlideUtil.loadRounded(getContext(), rImageView, UrlUtil.getConverImageUrl(item.mediaList.get(0).mediaUrl));

        RImageView rImageView2 = view.findViewById(R.id.ivImage2);
        GlideUtil.loadRounded(getContext(), rImageView2, UrlUtil.getConverImageUrl(item.mediaList.get(1).mediaUrl));

        flContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * 显示三张图片
     *
     * @param holder
     */
    private void addThtreeImage(@NonNull BaseViewHolder holder, MomentBean item) {
        RFrameLayout flContainer = holder.getView(R.id.flContainer);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_three_img_most_moment, null, false);
        RImageView rImageView = view.findViewById(R.id.ivImage);
        RImageView rImageView2 = view.findViewById(R.id.ivImage2);
        RImageView rImageView3 = view.findViewById(R.id.ivImage3);
        // Entries 0 to 2 fill the three slots in order, so the list must hold at least three
        // entries.
        GlideUtil.loadRounded(getContext(), rImageView, UrlUtil.getConverImageUrl(item.mediaList.get(0).mediaUrl));
        GlideUtil.loadRounded(getContext(), rImageView2, UrlUtil.getConverImageUrl(item.mediaList.get(1).mediaUrl));
        GlideUtil.loadRounded(getContext(), rImageView3, UrlUtil.getConverImageUrl(item.mediaList.get(2).mediaUrl));
        flContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * 显示四张图片
     *
     * @param holder
     */
    private void addFourImage(@NonNull BaseViewHolder holder, MomentBean item) {
        RFrameLayout flContainer = holder.getView(R.id.flContainer);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_four_img_most_moment, null, false);
        RImageView rImageView = view.findViewById(R.id.ivImage);
        RImageView rImageView2 = view.findViewById(R.id.ivImage2);
        RImageView rImageView3 = view.findViewById(R.id.ivImage3);
        RImageView rImageView4 = view.findViewById(R.id.ivImage4);
        // Entries 0 to 3 fill the four slots in order, so the list must hold at least four
        // entries.
        GlideUtil.loadRounded(getContext(), rImageView, UrlUtil.getConverImageUrl(item.mediaList.get(0).mediaUrl));
        GlideUtil.loadRounded(getContext(), rImageView2, UrlUtil.getConverImageUrl(item.mediaList.get(1).mediaUrl));
        GlideUtil.loadRounded(getContext(), rImageView3, UrlUtil.getConverImageUrl(item.mediaList.get(2).mediaUrl));
        GlideUtil.loadRounded(getContext(), rImageView4, UrlUtil.getConverImageUrl(item.mediaList.get(3).mediaUrl));
        flContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // The same registry object is returned on every call.
        return mLifecycleRegistry;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // The override only delegates to the base class. Container children stay in place until
        // the next bind clears them.
        super.onViewRecycled(holder);
    }
}
