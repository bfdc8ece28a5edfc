/*
 * Auto-playing row that plays a community post's first media item in a looping VideoView. It
 * exposes its own Lifecycle so the thumbnail load is tied to the row. convert only moves that
 * lifecycle to CREATED. createVideoView must be called separately to find the views, configure the
 * player, load the cover and resolve playUrl through PreloadManager; until then playUrl is null
 * and the play-zone hooks return early. isStopPlay records a requested stop, so a player that
 * later reaches PREPARED or PLAYING is paused again. Recycling destroys the lifecycle and releases
 * the player.
 */
package com.belbeto.member.search2.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.belbeto.member.R;
import com.belbeto.member.live2.player.PreloadManager;
import com.belbeto.member.live2.player.TikTokRenderViewFactory;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.VideoUtils;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class SearchCommunityHolder extends SearchAutoPlayBaseHolder implements LifecycleOwner {
    private ImageView start_play;
    private ImageView ivCover;
    private boolean isStopPlay;
    private VideoView mVideoView;
    private String playUrl;

    /**
     * This is the lifecycle the holder reports: it moves to CREATED on each convert and to
     * DESTROYED on recycle.
     */
    LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public View getPlayParentView() {
        return itemView.findViewById(R.id.layout_video);
    }

    public int getVideoLayoutId() {
        return R.layout.layout_community_video_view2;
    }

    public SearchCommunityHolder(@NonNull ViewGroup itemView, int layoutId) {
        super(itemView, layoutId);
    }

    private void initVideoView() {
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mVideoView.setScreenScaleType(5);
        // With no controller set, the row's own cover and start icon are the only overlay on the
        // video.
        mVideoView.setVideoController(null);
        mVideoView.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // A stop can arrive while the video is still loading, so PREPARED and PLAYING both
                // re-check it and pause as soon as the player is ready.
                if (playState == BaseVideoView.STATE_PREPARED) {
                    checkStopPlay();
                } else if (playState == BaseVideoView.STATE_PLAYING) {
                    ivCover.setVisibility(View.GONE);
                    start_play.setVisibility(View.GONE);
                    checkStopPlay();
                } else if (playState == BaseVideoView.STATE_IDLE) {
                    // Back in IDLE, the cover and start icon are shown again over the video area.
                    ivCover.setVisibility(View.VISIBLE);
                    start_play.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Does nothing unless stop() has set isStopPlay; otherwise it pauses and restores the cover
     * and start icon.
     */
    private void checkStopPlay() {
        if (!isStopPlay)
            return;

        mVideoView.pause();
        ivCover.setVisibility(View.VISIBLE);
        start_play.setVisibility(View.VISIBLE);
    }

    public void convert(CommunityBean item) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void createVideoView(CommunityBean item) {
        start_play = itemView.findViewById(R.id.start_play);
        ivCover = itemView.findViewById(R.id.iv_cover);
        mVideoView = itemView.findViewById((R.id.video_view));
        initVideoView();
        VideoUtils.loadVideoThumbnailCache(ivCover, geUrl(item), getLifecycle());
        // playUrl is whatever PreloadManager returns for the media URL; an empty result turns
        // every play, stop and release call into a no-op.
        playUrl = PreloadManager.getInstance(itemView.getContext()).getPlayUrl(geUrl(item));
    }

    public String geUrl(CommunityBean item) {
        // Returns empty when the item is null or has no media; only the first media entry is ever
        // used.
        return item == null || CollectionUtil.isEmptyOrNull(item.mediaDTOList) ? "" : item.mediaDTOList.get(0).getMediaUrl();
    }

    @Override
    public void onViewAttachedToPlay() {
        super.onViewAttachedToPlay();
        if (TextUtils.isEmpty(playUrl))
            return;

        play();
    }

    @Override
    public void onViewDetachedFromPlay() {
        super.onViewDetachedFromPlay();
        if (TextUtils.isEmpty(playUrl))
            return;

        stop();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // ON_DESTROY is sent only if the lifecycle reached CREATED, which happens only after
        // convert has run.
        if (mLifecycleRegistry != null && mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        release();
    }


    private void play() {
        if (TextUtils.isEmpty(playUrl))
            return;

        if (mVideoView == null)
            return;
        // Clearing a pending stop before starting keeps the state listener from pausing the new
        // playback.
        isStopPlay = false;
        mVideoView.setUrl(playUrl);
        mVideoView.start();
    }

    public void stop() {
        if (TextUtils.isEmpty(playUrl))
            return;

        if (mVideoView == null)
            return;

        // The flag is set before pausing, so a player still preparing is paused again by
        // checkStopPlay once it reaches PREPARED or PLAYING.
        isStopPlay = true;
        mVideoView.pause();
    }

    public void release() {
        if (TextUtils.isEmpty(playUrl))
            return;

        if (mVideoView != null) {
            mVideoView.release();
        }

    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }


}
