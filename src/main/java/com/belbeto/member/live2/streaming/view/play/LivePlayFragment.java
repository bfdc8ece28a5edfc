/*
 * Plays a live FLV stream through a V2TXLivePlayer into a TXCloudVideoView, and covers the view
 * with a captured frame while the stream is stopped or switched. Event-bus messages, IM system
 * messages and the base fragment's enter and leave callbacks all use the same pair of steps. First
 * snapshot() asks the player for a frame. When that frame arrives through the shared observer, or
 * the request fails, a callback runs startPlay() or stopPlay(). stopPlay() detaches that observer
 * and startPlay() or initVideo() attach it again, so snapshot results arrive only while it is
 * attached. Player state changes are reported as numeric codes through LiveViewStatusUtils.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.belbeto.member.R;
import com.belbeto.member.live2.room.view.LiveBaseFragment;
import com.belbeto.member.live2.streaming.bean.LiveCameraMsg;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.listener.SnapshotListener;
import com.belbeto.member.live2.streaming.presenter.LivePlayLoopPresenter;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.live2.streaming.utils.LiveUtils;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * @description: 播放fragment
 */

public class LivePlayFragment extends LiveBaseFragment<LivePlayLoopPresenter> {

    /**
     * Created in initView and set to null in onDestroy; the null checks in stopPlay, snapshot and
     * the view callbacks cover the time after destruction.
     */
    public V2TXLivePlayer mLivePlayer;

    /**
     * URL passed to the last startLivePlay call, compared with the bean's current URL to skip
     * restarting the same stream; a switch_url event whose URL equals this one does nothing.
     */
    public String flvUrl;

    protected TXCloudVideoView mTXCloudVideoView;
    /**
     * One-shot callback installed by snapshot() and cleared from inside itself; onSnapshotComplete
     * invokes it.
     */
    private SnapshotListener snapshotListener;

    /**
     * Created once in initVideo and reused; stopPlay detaches it from the player, and startPlay
     * and initVideo attach it again.
     */
    private V2TXLivePlayerObserver playerObserver;

    public ImageView ivSnapshot;

    /**
     * True once a non-null snapshot has been drawn into ivSnapshot, and decides whether stopPlay
     * and the snapshot callback show that cover; IM codes 5, 6, 7 and 11 reset it so the stream
     * stops with no cover.
     */
    private boolean isSnapshot;

    private boolean isStop;

    public void setSnapshotListener(SnapshotListener snapshotListener) {
        this.snapshotListener = snapshotListener;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_play;
    }

    @Override
    public LivePlayLoopPresenter createPresenter() {
        return new LivePlayLoopPresenter(getContext(), getLifecycle(), null);
    }

    @Override
    protected void initView(View rootView) {
        // The player is created here but not yet bound to a view or observer; initVideo does that
        // on a video_view event, on IM code 17 or in onViewInter.
        super.initView(rootView);
        mTXCloudVideoView = rootView.findViewById(R.id.pusher_tx_cloud_view);
        mLivePlayer = new V2TXLivePlayerImpl(mContext);
        ivSnapshot = rootView.findViewById(R.id.iv_snapshot);
        setVideoHeight();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The switch starts only after a snapshot of the current frame, or after a failed snapshot
        // request, so the old picture covers the view while startPlay stops the old stream;
        // because the URL differs here, startPlay does not skip.
        eventObserve("switch_url", Boolean.class, isSwitch -> {
            String flvUrl = liveBean.convertUser().getFlvUrl();
            if (TextUtils.equals(this.flvUrl, flvUrl)) {
                return;
            }
            snapshot(new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    startPlay(aBoolean);
                }
            });
        });
        // A null view means rebinding to this fragment's own view; otherwise the video renders
        // into the view carried by the event.
        eventObserve("video_view", TXCloudVideoView.class, (view) -> {
            if (view == null) {
                initVideo(mTXCloudVideoView);
            } else {
                initVideo(view);
            }
            snapshot(new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Computed before startPlay because startPlay returns early when the same URL
                    // is already playing; no onVideoPlaying event then hides the cover, so it is
                    // hidden here.
                    boolean alreadyPlaying = mLivePlayer.isPlaying() == 1 && liveBean != null
                            && TextUtils.equals(flvUrl, getFlvUrl());
                    startPlay(aBoolean);
                    if (alreadyPlaying) {
                        ivSnapshot.setVisibility(View.GONE);
                    }
                }
            });
        });
    }

    @Override
    public void onImSystemMsg(int msgCode, LiveSystemMsgBean systemMsgBean) {
        try {
            // Codes 5, 6, 7 and 11 stop playback with no cover, 10 is ignored, 17 applies the new
            // camera type and rebinds before restarting, and all other codes go to the base
            // handler; any exception, such as one from reading the notify content, is only
            // printed.
            switch (msgCode) {
                case 5:
                case 6:
                case 7:
                case 11:
                    isSnapshot = false;
                    stopPlay();
                    break;
                case 10:
                    break;
                case 17:
                    LiveCameraMsg cameraMsg = systemMsgBean.getNotifyContent(LiveCameraMsg.class);
                    liveBean.setCameraType(cameraMsg.cameraType);
                    initVideo(mTXCloudVideoView);
                    startPlay(false);
                    break;
                default:
                    super.onImSystemMsg(msgCode, systemMsgBean);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the player to the given view with fill mode, no rotation and a cache of 1 second
     * minimum and maximum, then attaches the shared observer, which is created only on the first
     * call; the final setObserver runs on every call because stopPlay may have detached it.
     */
    protected void initVideo(TXCloudVideoView videoView) {
        // 绑定播放视图
        mLivePlayer.setRenderView(videoView);
        // 设置画面填充模式
        mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
        // 设置渲染顺时针旋转角度
        mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0);
        // 设置缓存时间
        mLivePlayer.setCacheParams(1, 1);
        // 设置监听
        if (playerObserver == null) {
            mLivePlayer.setObserver(playerObserver = new V2TXLivePlayerObserver() {
                @Override
                public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                    LiveLogUtils.show("拉流onError: " + code + "_msg: " + msg);
                    super.onError(player, code, msg, extraInfo);
                    // Error codes -8, -7, -6 and 1101 post status 9, code 0 posts status 3, and
                    // any other code posts status 8.
                    switch (code) {
                        case -8:
                        case -7:
                        case -6:
                        case 1101:
                            LiveViewStatusUtils.post(9);
                            break;
                        case 0:
                            LiveViewStatusUtils.post(3);
                            break;
                        default:
                            LiveViewStatusUtils.post(8);
                            break;
                    }
                }

                @Override
                public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                    LiveLogUtils.show("拉流onWarning: " + code + "_msg: " + msg);
                    super.onWarning(player, code, msg, extraInfo);
                }


                @Override
                public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                    super.onVideoLoading(player, extraInfo);
                    LiveLogUtils.show("拉流视频加载: ");
                    LiveViewStatusUtils.post(1);
                }

                @Override
                public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
                    super.onConnected(player, extraInfo);
                    LiveLogUtils.show("拉流已经成功连接到服务器通知");
                    LiveViewStatusUtils.post(2);
                }

                @Override
                public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                    super.onVideoPlaying(player, firstPlay, extraInfo);
                    LiveLogUtils.show("视频播放");
                    LiveViewStatusUtils.post(3);
                    // The snapshot cover is hidden 200 ms after playing is reported, so the
                    // captured frame stays over the view until then.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivSnapshot.setVisibility(View.GONE);
                        }
                    }, 200);
                }

                @Override
                public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
                    super.onSnapshotComplete(player, image);
                    // isSnapshot becomes true only for a non-null image, but the listener below
                    // runs either way, so a pending switch or stop still goes on.
                    if (ivSnapshot != null && image != null) {
                        isSnapshot = true;
                        ivSnapshot.setImageBitmap(getSnapshotBitmap(image));
                    }
                    if (snapshotListener != null) {
                        snapshotListener.onSuccess();
                    }
                }
            });
        }
        mLivePlayer.setObserver(playerObserver);
    }


    protected void setVideoHeight() {
        // Zero width and height with all four edges tied to the parent give match-constraint
        // sizes, so the video view fills its parent.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
        layoutParams.rightToRight = ConstraintSet.PARENT_ID;
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
        mTXCloudVideoView.setLayoutParams(layoutParams);

    }

    public String getFlvUrl() {
        return liveBean.convertUser().getFlvUrl();
    }

    /**
     * isShowWithoutStop is the snapshot result: after a successful start, true posts status 3 and
     * false posts 1, and a start returning non-zero posts 8. Only live statuses 1 and 2 are
     * played; a missing bean or empty URL hides the cover and plays nothing.
     */
    public void startPlay(boolean isShowWithoutStop) {
        if (isDestroy) {
            return;
        }
        if (liveBean == null || TextUtils.isEmpty(getFlvUrl())) {
            ivSnapshot.setVisibility(View.GONE);
            return;
        }
        if (liveBean.getLiveStatus() != 1 && liveBean.getLiveStatus() != 2) {
            return;
        }
        if (mLivePlayer.isPlaying() == 1 && TextUtils.equals(flvUrl, getFlvUrl())) {
            return;
        }
        // Stopping first lets a new URL replace the running stream before the URL is recorded.
        mLivePlayer.stopPlay();
        flvUrl = getFlvUrl();
        LiveLogUtils.show("拉流地址：" + flvUrl);
        // Reattached because stopPlay detaches it; without it no status or snapshot callbacks
        // would arrive for this stream.
        mLivePlayer.setObserver(playerObserver);
        if (mLivePlayer.startLivePlay(flvUrl) == 0) {
            if (isShowWithoutStop) {
                LiveViewStatusUtils.post(3);
            } else {
                LiveViewStatusUtils.post(1);
            }
        } else {
            LiveViewStatusUtils.post(8);
        }
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        if (mLivePlayer != null) {
            mLivePlayer.resumeAudio();
            mLivePlayer.resumeVideo();
            if (!LiveUtils.isShowFloat()) {
                initVideo(mTXCloudVideoView);
                startPlay(false);
            }
        }
    }


    @Override
    public void removeListener() {
        super.removeListener();
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        if (mLivePlayer != null) {
            mLivePlayer.pauseAudio();
            mLivePlayer.pauseVideo();
        }
        // Outside floating mode the stream stops only after the last frame is captured, so
        // stopPlay can leave that frame visible as a cover; while a floating window shows, audio
        // and video are only paused.
        if (!LiveUtils.isShowFloat()) {
            snapshot(new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    stopPlay();
                }
            });
        }
    }

    /**
     * Shows the cover when a snapshot exists and hides it otherwise, then stops the stream and
     * detaches the observer; errors are only printed.
     */
    public void stopPlay() {
        try {
            if (ivSnapshot != null && isSnapshot) {
                ivSnapshot.setVisibility(View.VISIBLE);
            } else {
                ivSnapshot.setVisibility(View.GONE);
            }
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay();
                // Detaching the observer also stops a pending snapshot callback from arriving.
                mLivePlayer.setObserver(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void snapshot(OnSuccessListener<Boolean> listener) {
        // A missing player or a non-zero result calls the listener with false at once. On 0 the
        // listener waits for onSnapshotComplete plus another 300 ms, and it is skipped if the
        // fragment was destroyed meanwhile.
        int code = mLivePlayer != null ? mLivePlayer.snapshot() : -1;
        if (code == 0) {
            setSnapshotListener(new SnapshotListener() {
                @Override
                public void onSuccess() {
                    // Cleared first so a later snapshot completion cannot run this callback again.
                    setSnapshotListener(null);
                    if (ivSnapshot != null && isSnapshot) {
                        ivSnapshot.setVisibility(View.VISIBLE);
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroy) {
                                return;
                            }
                            listener.onSuccess(true);
                        }
                    }, 300);
                }
            });
        } else {
            listener.onSuccess(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopPlay also detaches the observer; the view is destroyed and the player dropped only
        // if a player still exists.
        stopPlay();
        if (mLivePlayer != null) {
            mTXCloudVideoView.onDestroy();
            playerObserver = null;
            mLivePlayer.setObserver(null);
            mLivePlayer = null;
        }
    }

    /**
     * Returns the frame unchanged; because it is public and not final, a subclass can override it
     * to alter the cover image.
     */
    public Bitmap getSnapshotBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
