/*
 * Wraps one V2TXLivePlayer that pulls a live stream into a TXCloudVideoView, and also acts as that
 * player's observer. startPull keeps the URL and starts the stream with audio paused. pausePlay,
 * stopPlay and resumePlay move mStatus, and resumePlay reads mStatus to choose how to restart.
 * setPlayerView must run before destroy, because destroy clears that view. Of the callbacks,
 * onError is the only one that reports outward: it passes the error code to the registered
 * listener, and the others just log.
 */
package com.belbeto.member.life.play;

import android.content.Context;
import android.os.Bundle;

import com.belbeto.member.tool.LogUtils;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频播放器
 */
public class LivePlayerWrapper extends V2TXLivePlayerObserver {
    private static final String TAG = "LivePlayerWrapper";
    //自定义事件监听接口
    public interface OnPlayEventChangedListener {
        /**
         * status holds the raw error code that onError received.
         */
        void onLiveStatus(int status);
    }

    public enum TxVodStatus {
        TX_VIDEO_PLAYER_STATUS_UNLOAD,// 未加载
        TX_VIDEO_PLAYER_STATUS_PREPARED,//准备完成
        TX_VIDEO_PLAYER_STATUS_LOADING,// 加载中
        TX_VIDEO_PLAYER_STATUS_PLAYING,// 播放中
        TX_VIDEO_PLAYER_STATUS_PULL,//拉流状态
        TX_VIDEO_PLAYER_STATUS_PAUSED, //暂停
        TX_VIDEO_PLAYER_STATUS_ENDED,// 播放结束
        TX_VIDEO_PLAYER_STATUS_STOPPED,// 停止
        TX_VIDEO_PLAYER_STATUS_RELEASE, //销毁
    }
    private final V2TXLivePlayer mLivePlayer;
    /**
     * Starts at UNLOAD and changes only through playerStatusChanged.
     */
    private TxVodStatus mStatus = TxVodStatus.TX_VIDEO_PLAYER_STATUS_UNLOAD;
    private TXCloudVideoView video_view;
    /**
     * Kept so that resumePlay can start the same stream again after a stop.
     */
    private String mUrl;

    public LivePlayerWrapper(Context context) {
        //创建player对象
        mLivePlayer = new V2TXLivePlayerImpl(context);
        //设置缓存时间
        mLivePlayer.setCacheParams(1, 1);
        // Makes the callbacks below fire for this player; destroy removes the observer again.
        mLivePlayer.setObserver(this);
    }


    //设置视频角度和方向
    public void setRotation(int width, int height, int tag) {
        // If width is 100, 200 or 210, the video is fitted and rotated. For example, width 200
        // with tag 1 gives 270 degrees whatever the height, and width 200 with tag 0 and height 0
        // gives 90 degrees. Any other width fills the view with no rotation.
        if (width == 100 || width == 200 || width == 210) {
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
            if (tag == 1) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);
            } else {
                if (height == 0) {
                    // 水平右旋
                    mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90);
                } else {
                    // 水平左旋
                    mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);
                }
            }
        } else {
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
            mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0);
        }
    }

    //准备播放
    public void startPull(String url) {
        mUrl = url;
        mLivePlayer.startLivePlay(url);
        // The stream is pulled silently at first; resumePlay in the PULL state turns the audio on.
        mLivePlayer.pauseAudio();
        playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PULL);
    }

    //暂停
    public void pausePlay() {
        mLivePlayer.pauseAudio();
        mLivePlayer.pauseVideo();
        playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PAUSED);
    }

    //停止播放
    public void stopPlay() {
        mLivePlayer.stopPlay();
        playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_STOPPED);
    }

    public void destroy() {
        mLivePlayer.setObserver(null);
        // Assumes setPlayerView already stored a view.
        video_view.clearLastFrame(true);
        video_view.onDestroy();
    }

    //恢复
    public void resumePlay() {
        // In the PULL state only the audio is resumed and mStatus stays PULL. STOPPED or UNLOAD
        // restarts the stream from mUrl, while PREPARED or PAUSED resumes both audio and video. In
        // any other state, such as PLAYING or ENDED, the call does nothing.
        if (mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_PULL) {
            mLivePlayer.resumeAudio();
        } else if (mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_STOPPED || mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_UNLOAD) {
            mLivePlayer.startLivePlay(mUrl);
            playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING);
        } else if (mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_PREPARED || mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_PAUSED) {
            mLivePlayer.resumeAudio();
            mLivePlayer.resumeVideo();
            playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING);
        }
    }

    public boolean isPlaying() {
        // The SDK reports playing as the int 1; any other value counts as not playing.
        if (mLivePlayer.isPlaying() == 1)
            return true;
        return false;
    }


    //关联TXCloudVideoView
    public void setPlayerView(TXCloudVideoView videoView) {
        this.video_view = videoView;
        mLivePlayer.setRenderView(videoView);
    }

    private void playerStatusChanged(TxVodStatus status) {
        mStatus = status;
        // The hash code tells apart log lines from different player instances.
        LogUtils.d(TAG, " [playerStatusChanged] mLivePlayer" + mLivePlayer.hashCode() + " mStatus " + mStatus);
    }

    /**
     * 自定义事件监听接口
     */
    private OnPlayEventChangedListener mOnPlayEventChangedListener;

    public void setLiveChangeListener(OnPlayEventChangedListener listener) {
        this.mOnPlayEventChangedListener = listener;
    }


    @Override
    public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
        super.onError(player, code, msg, extraInfo);
        LogUtils.d(TAG, " onError=" + code + " msg " + msg);
        // A listener is optional, and without one errors are only logged.
        if (mOnPlayEventChangedListener != null) {
            mOnPlayEventChangedListener.onLiveStatus(code);
        }
    }

    @Override
    public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
        super.onWarning(player, code, msg, extraInfo);
        LogUtils.d(TAG, " onWarning=" + code + " msg " + msg);

    }

    @Override
    public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
        super.onConnected(player, extraInfo);
        LogUtils.d(TAG, " onConnected= msg " + extraInfo.toString());
    }

    @Override
    public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
        super.onVideoPlaying(player, firstPlay, extraInfo);
        LogUtils.d(TAG, " onVideoPlaying= msg " + extraInfo.toString());

    }

    /**
     * Calls made directly on the returned player do not update mStatus.
     */
    public V2TXLivePlayer getVodPlayer() {
        return mLivePlayer;
    }

    public String getUrl() {
        return mUrl;
    }
}
