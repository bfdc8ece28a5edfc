/*
 * Auto-playing row for a video search result. It plays the first media URL in a looping,
 * auto-playing TXVodPlayer and shows the time left in tvDuration. convert resets the cover and
 * duration text, moves the holder's Lifecycle to CREATED and loads a thumbnail tied to it.
 * Entering the play zone starts VOD play. Leaving the zone pauses it and sets isStopPlay, and
 * while that flag is set the listener pauses again on later events. Recycling destroys the
 * lifecycle, stops the player and destroys the video view.
 */
package com.belbeto.member.search2.adapter.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.VideoUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallevan.baselib.tools.DateUtils;

public class SearchVideoHolder extends SearchAutoPlayBaseHolder implements LifecycleOwner {
    private TextView tvDuration;
    private ImageView ivCover;
    private String playUrl;
    private TXCloudVideoView mTXCloudVideoView;
    /**
     * Created once per holder and reused on every bind.
     */
    public TXVodPlayer mVodPlayer;
    private boolean isStopPlay;
    private SearchImgEty bean;
    LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public View getPlayParentView() {
        return itemView.findViewById(R.id.layout_content);
    }

    public SearchVideoHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        tvDuration = itemView.findViewById(R.id.tv_duration);
        ivCover = itemView.findViewById(R.id.iv_cover);
        initVideoView();
    }

    private void initVideoView() {
        mTXCloudVideoView = itemView.findViewById(R.id.video_view);
        mVodPlayer = new TXVodPlayer(itemView.getContext());
        mVodPlayer.setPlayerView(mTXCloudVideoView);
        mVodPlayer.setRenderRotation(0);
        mVodPlayer.setRenderMode(0);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // The player retries a failed connection up to 3 times.
        mPlayConfig.setConnectRetryCount(3);
        mVodPlayer.setConfig(mPlayConfig);
        mVodPlayer.setAutoPlay(true);
        mVodPlayer.setLoop(true);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                // Two of these events pause playback through checkStopPlay when a stop is pending,
                // one hides the cover, and one carries progress and duration for the countdown.
                switch (event) {
                    case 2004:
                        checkStopPlay();
                        break;
                    case 2003:
                        ivCover.setVisibility(View.GONE);
                        break;
                    case 2005:
                        // Progress and duration are read as ints; getDuration turns them into the
                        // milliseconds left for the countdown text.
                        int progress = bundle.getInt("EVT_PLAY_PROGRESS");
                        int duration = bundle.getInt("EVT_PLAY_DURATION");
                        tvDuration.setText(DateUtils.getInstance().countDown2(getDuration(progress, duration)));
                        break;

                    case 2014:
                        checkStopPlay();
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    public long getDuration(int progress, int duration) {
        // Returns the remaining time in milliseconds: duration 30 and progress 12 give 30000 -
        // 12000 = 18000. The long literals keep the multiplication in long arithmetic.
        return duration * 1000L - progress * 1000L;
    }

    private void checkStopPlay() {
        if (!isStopPlay)
            return;

        // With auto-play on, a stop requested during loading would be undone when the player
        // starts, so this pauses again and restores the cover.
        mVodPlayer.pause();
        ivCover.setVisibility(View.VISIBLE);
    }

    public void convert(SearchImgEty item) {
        bean = item;
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        playUrl = geUrl(item);
        // The cover and the duration text are reset because a reused holder may still show the
        // previous item's frame and time.
        ivCover.setVisibility(View.VISIBLE);
        tvDuration.setText("");
        // The thumbnail load is tied to this holder's lifecycle, which moves to DESTROYED on
        // recycle.
        VideoUtils.loadVideoThumbnailCache(ivCover, true, playUrl, getLifecycle());
    }

    /**
     * Empty for a null item or no media, and play() then does nothing.
     */
    public String geUrl(SearchImgEty item) {
        return item == null || CollectionUtil.isEmptyOrNull(item.getMedias()) ? "" : item.getMedias().get(0).getMediaUrl();
    }

    @Override
    public void onViewAttachedToPlay() {
        super.onViewAttachedToPlay();
        play();
    }

    @Override
    public void onViewDetachedFromPlay() {
        super.onViewDetachedFromPlay();
        stop();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // ON_DESTROY is sent only if convert has already moved the lifecycle to CREATED.
        if (mLifecycleRegistry != null && mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        release();
    }


    private void play() {
        if (mTXCloudVideoView == null)
            return;

        // Clearing the flag first stops the listener from pausing the playback that starts next.
        isStopPlay = false;

        if (!TextUtils.isEmpty(playUrl)) {
            // The render view is attached again before each start, and an empty URL leaves the
            // player idle.
            mVodPlayer.setPlayerView(mTXCloudVideoView);
            mVodPlayer.startVodPlay(playUrl);
        }

    }

    public void stop() {
        if (mTXCloudVideoView == null)
            return;

        isStopPlay = true;
        mVodPlayer.pause();
    }

    public void release() {
        // Restores the cover, destroys the video view, then stops the player with true so its last
        // frame is cleared.
        ivCover.setVisibility(View.VISIBLE);

        mTXCloudVideoView.onDestroy();
        mVodPlayer.stopPlay(true);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
}
