/*
 * Plays the bean's playback URL on demand with a TXVodPlayer and keeps the playback position
 * across view changes. Each initVideo call builds a fresh player whose listener records progress
 * and duration from progress events. The video_view handler uses these values to restart on a new
 * view at the same point. Seek and play or pause requests arrive as event-bus messages, and player
 * events are reported as status codes through LiveViewStatusUtils. onViewLeave and onViewInter
 * pair through isLevelPause, so only a pause made on leaving is resumed.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.os.Bundle;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.presenter.LiveBaseLoopPresenter;
import com.belbeto.member.live2.streaming.utils.LiveUtils;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * @description: 点播
 */

public class LivePlaybackFragment extends LiveBaseLoopFragment<LiveBaseLoopPresenter> {

    public TXVodPlayer mVodPlayer;

    private TXCloudVideoView mTXCloudVideoView;

    /**
     * Set when onViewLeave pauses the player, and cleared when onViewInter resumes it.
     */
    private boolean isLevelPause;

    /**
     * Last progress and duration from progress events; both start at 0, so a video_view event that
     * comes before any progress event restarts from 0.
     */
    private int progress;

    private int duration;

    /**
     * Stores the bean in the arguments bundle under the key data.
     */
    public static LivePlaybackFragment getInstance(LiveBean bean) {
        LivePlaybackFragment fragment = new LivePlaybackFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_play;
    }

    @Override
    public LiveBaseLoopPresenter createPresenter() {
        return null;
    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mTXCloudVideoView = rootView.findViewById(R.id.pusher_tx_cloud_view);
        // The first player is bound without auto-play; onViewInter then calls startPlay when
        // nothing is playing.
        initVideo(mTXCloudVideoView, false);
        initListener();
    }


    @Override
    public void initListener() {
        super.initListener();
        eventObserve("video_view", TXCloudVideoView.class, (view) -> {
            // The old player stops without clearing its last image and is replaced by a new
            // auto-playing player on the new view. With progress 45 of duration 120 it restarts at
            // 45; progress 120 of 120 wraps to 0.
            mVodPlayer.stopPlay(false);
            if (view == null) {
                initVideo(mTXCloudVideoView, true);
            } else {
                initVideo(view, true);
            }
            if (progress >= duration) progress = 0;
            mVodPlayer.setStartTime(progress);
            startPlay();
        });
        eventObserve("type_vod_seek", Float.class, (progress) -> {
            if (progress == null) {
                return;
            }
            if (mVodPlayer != null) {
                mVodPlayer.seek(progress);
            }
        });
        // True resumes; false pauses and posts status 4. Null values and a missing player are
        // ignored.
        eventObserve("type_vod_start", Boolean.class, isPlay -> {
            if (isPlay == null) {
                return;
            }
            if (mVodPlayer != null) {
                if (isPlay) {
                    mVodPlayer.resume();
                } else {
                    mVodPlayer.pause();
                    LiveViewStatusUtils.post(4);
                }
            }
        });
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        // Resumes only after a pause caused by onViewLeave. Otherwise, unless already playing,
        // playback starts again from the start time already set.
        if (mVodPlayer != null && !mVodPlayer.isPlaying() && isLevelPause) {
            mVodPlayer.resume();
            isLevelPause = false;
        } else if (mVodPlayer == null || !mVodPlayer.isPlaying()) {
            startPlay();
        }
    }

    private void initVideo(TXCloudVideoView videoView, boolean isAutoPlay) {
        // Each call replaces mVodPlayer with a new player; the video_view handler stops the old
        // one before calling this.
        mVodPlayer = new TXVodPlayer(mContext);
        // 绑定播放视图
        mVodPlayer.setPlayerView(videoView);
        // 设置画面顺时针旋转角度
        mVodPlayer.setRenderRotation(0);
        // 设置画面填充类型
        mVodPlayer.setRenderMode(0);
        TXVodPlayConfig txVodPlayConfig = new TXVodPlayConfig();
        txVodPlayConfig.setConnectRetryCount(1);
        mVodPlayer.setConfig(txVodPlayConfig);
        //设置自动播放
        mVodPlayer.setAutoPlay(isAutoPlay);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // Maps player events to status codes; the progress event also forwards its bundle
                // on type_vod_progress and keeps progress and duration for later restarts.
                switch (event) {
                    case 2004:
                        LiveViewStatusUtils.post(3);
                        break;
                    case 2005:
                        LiveEventBus.get("type_vod_progress").post(param);
                        progress = param.getInt("EVT_PLAY_PROGRESS");
                        duration = param.getInt("EVT_PLAY_DURATION");
                        break;
                    case 2006:
                        LiveViewStatusUtils.post(5);
                        break;
                    case 2007:
                        LiveViewStatusUtils.post(1);
                        break;
                    case -2301:
                        LiveViewStatusUtils.post(9);
                        break;
                    case 2013:
                        LiveViewStatusUtils.post(2);
                        break;
                    case 2014:
                        LiveViewStatusUtils.post(3);
                        break;
                    case -2305:
                        LiveViewStatusUtils.post(8);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
    }


    public void startPlay() {
        // Only a null URL is rejected, with status -1; a start returning 0 posts 1 and any other
        // result posts 8.
        if (liveBean.getPlaybackUrl() == null) {
            LiveViewStatusUtils.post(-1);
            return;
        }
        if (mVodPlayer.startVodPlay(liveBean.getPlaybackUrl()) == 0) {
            LiveViewStatusUtils.post(1);
        } else {
            LiveViewStatusUtils.post(8);
        }
    }


    @Override
    public void onViewLeave() {
        super.onViewLeave();
        // While a floating window shows, playback keeps running when the view is left.
        if (mVodPlayer != null && !LiveUtils.isShowFloat()) {
            mVodPlayer.pause();
            isLevelPause = true;
            LiveViewStatusUtils.post(4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            // Stops and clears the last image, then destroys the view and drops the player.
            mVodPlayer.stopPlay(true);
            mTXCloudVideoView.onDestroy();
            mVodPlayer = null;
        }
    }
}
