/*
 * Wraps a single TXVodPlayer as a looping short-video player and keeps its own playback status
 * next to it, because the player itself is only asked whether it is playing. Callers load a clip
 * with preStartPlay, which starts a background preload and leaves the status at UNLOAD. They then
 * call resumePlay, pausePlay or the stop methods, and each of these updates the status. The player
 * reports events back through onPlayEvent, which passes loading, first-frame, progress and
 * resolution changes to one optional listener and moves the status on prepare and end. Global
 * cache settings are applied the first time an instance finds no cache folder set.
 */
package com.belbeto.member.life.play;

import android.content.Context;
import android.os.Bundle;

import com.belbeto.member.base.NjApplication;
import com.belbeto.member.tool.LogUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.downloader.ITXVodPreloadListener;
import com.tencent.rtmp.downloader.TXVodPreloadManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VodPlayerWrapper implements ITXVodPlayListener {

    private static final String TAG = "VodPlayerWrapper";

    public enum TxVodStatus {
        TX_VIDEO_PLAYER_STATUS_UNLOAD,
        TX_VIDEO_PLAYER_STATUS_PREPARED,
        TX_VIDEO_PLAYER_STATUS_LOADING,
        TX_VIDEO_PLAYER_STATUS_PLAYING,
        TX_VIDEO_PLAYER_STATUS_PAUSED,
        TX_VIDEO_PLAYER_STATUS_ENDED,
        TX_VIDEO_PLAYER_STATUS_STOPPED,
        TX_VIDEO_PLAYER_STATUS_RELEASE
    }

    public interface OnPlayEventChangedListener {
        void onLoading(boolean loading);

        void onRcvFirstFrame();

        void onProgress(Bundle bundle);

        void onResolution(int width, int height);
    }


    /**
     * Created in the constructor and never replaced, so every method after construction uses the
     * same player.
     */
    private TXVodPlayer mVodPlayer;

    /**
     * Stays null until the first status change or preStartPlay, and it is written only by this
     * class. It can therefore drift from the player's real state, for example when playback stops
     * because of a network event.
     */
    private TxVodStatus mStatus;

    /**
     * Read and cleared only when the player reports it is prepared; nothing in the code shown sets
     * it to true.
     */
    private boolean mStartOnPrepare;

    private String mUrl;

    private TXVodPlayConfig mTXVodPlayConfig;

    private OnPlayEventChangedListener mOnPlayEventChangedListener;

    public VodPlayerWrapper(Context context) {
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setVodListener(this);

        mVodPlayer.setLoop(true);
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        mTXVodPlayConfig = new TXVodPlayConfig();
        // Sets the progress-event interval to 500; these events reach onProgress through
        // onPlayEvent.
        mTXVodPlayConfig.setProgressInterval(500);
        mTXVodPlayConfig.setSmoothSwitchBitrate(true);
        mTXVodPlayConfig.setMaxBufferSize(5);
        // 1920 * 1080 = 2073600 pixels, the same preferred resolution that load passes to the
        // preloader.
        mTXVodPlayConfig.setPreferredResolution(1920 * 1080);

        // The cache folder and size are process-wide, so they are set only when no folder has been
        // configured yet. Later instances keep the first setting.
        if (TXPlayerGlobalSetting.getCacheFolderPath() == null || TXPlayerGlobalSetting.getCacheFolderPath().equals("")) {
            TXPlayerGlobalSetting.setCacheFolderPath(context.getExternalFilesDir(null).getPath() + "/vcache");
            TXPlayerGlobalSetting.setMaxCacheSize(2048);
        }

        mVodPlayer.setConfig(mTXVodPlayConfig);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // Progress events arrive at every progress interval, so they are left out of the log to
        // keep it readable.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            LogUtils.d(TAG, "[onPlayEvent] , event\uff0c" + event);
        }
        switch (event) {
            // 点播事件通知
            case TXLiveConstants.PLAY_WARNING_RECONNECT:    // 网络断连，已启动自动重连
            // A reconnect warning and a loading event both show the loading indicator, and the
            // listener receives true for either one.
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                // 加载状态，转圈事件
                if (mOnPlayEventChangedListener != null) {
                    mOnPlayEventChangedListener.onLoading(true);
                }
                break;
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:  // 加载结束
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:       // 开始播放
                if (mOnPlayEventChangedListener != null) {
                    mOnPlayEventChangedListener.onLoading(false);
                }
                break;

            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                if (mOnPlayEventChangedListener != null) {
                    mOnPlayEventChangedListener.onRcvFirstFrame();
                }
                break;
            // Marks the player as prepared. If a start was requested before preparation, it
            // resumes playback once and clears the flag, so a later prepare event does not start
            // playback again.
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PREPARED);
                if (this.mStartOnPrepare) {
                    mVodPlayer.resume();
                    mStartOnPrepare = false;
                    playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                // 播放进度
                if (mOnPlayEventChangedListener != null) {
                    mOnPlayEventChangedListener.onProgress(bundle);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:   // 播放结束
                playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_ENDED);
                break;
        }
    }

    public void pausePlay() {
        mVodPlayer.pause();
        playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PAUSED);
    }


    public void resumePlay() {

        LogUtils.d(TAG, "[resumePlay] , startOnPrepare\uff0c " + mStartOnPrepare + " mVodPlayer " + mVodPlayer.hashCode() + " url " + mUrl);
        // Asks the player directly rather than checking mStatus, so a player that is already
        // running is left untouched whatever status was recorded.
        if (isPlaying()) return;

        // From STOPPED, playback restarts from the saved URL with auto-play on. From PREPARED or
        // PAUSED, the paused stream is only resumed. Any other status, including null, UNLOAD,
        // ENDED and RELEASE, restarts from the URL. For example, after preStartPlay the status is
        // UNLOAD, so the last branch calls startVodPlay(mUrl).
        if (mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_STOPPED) {
            mVodPlayer.setAutoPlay(true);
            mVodPlayer.startVodPlay(mUrl);
            playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING);
        } else if (mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_PREPARED ||
                mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_PAUSED) {
            mVodPlayer.resume();
            playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING);
        } else {
            mVodPlayer.setAutoPlay(true);
            mVodPlayer.startVodPlay(mUrl);
            playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING);
        }
    }

    public void seekTo(float position) {
        mVodPlayer.seek(position);
    }

    public boolean isPlaying() {
        return mVodPlayer.isPlaying();
    }

    public boolean isRelease() {
        return mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_RELEASE;
    }

    /**
     * Stops only while the recorded status is PLAYING, so a paused or prepared player keeps its
     * state.
     */
    public void stopForPlaying() {
        if (mStatus == TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING) {
            mVodPlayer.stopPlay(true);
            playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_STOPPED);
        }
    }

    public void stopPlay() {
        mVodPlayer.stopPlay(true);
        playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_STOPPED);
    }

    /**
     * Detaches this wrapper as the player's listener, so onPlayEvent receives no further events
     * after this call.
     */
    public void destroy() {
        mVodPlayer.setVodListener(null);
    }

    /**
     * Only records the RELEASE status that isRelease reports; the player itself is not touched
     * here.
     */
    public void releasePlay() {
        playerStatusChanged(TxVodStatus.TX_VIDEO_PLAYER_STATUS_RELEASE);
    }

    public void setPlayerView(TXCloudVideoView videoView) {
        mVodPlayer.setPlayerView(videoView);
    }

    /**
     * Starts preloading the URL, saves it for resumePlay, and resets the status to UNLOAD without
     * logging it. Any current playback is then stopped, so the next resumePlay goes to the branch
     * that starts from the URL.
     */
    public void preStartPlay(String url) {
        load(url);
        this.mUrl = url;
        mStatus = TxVodStatus.TX_VIDEO_PLAYER_STATUS_UNLOAD;
        mVodPlayer.stopPlay(true);
    }

    private void load(String url) {
        // 启动 URL 的预下载任务
        // preferredResolution：期望的视频分辨率，当视频源有多种分辨率时，会优先选择最相近的一种预下载。
        TXVodPreloadManager.getInstance(NjApplication.getAppContext()).startPreload(url, 2, 1920 * 1080, new ITXVodPreloadListener() {
            @Override
            public void onComplete(int i, String url) {
                LogUtils.d(TAG, "preload: onComplete: url: " + url);
            }

            @Override
            public void onError(int i, String url, int code, String msg) {
                LogUtils.d(TAG, "preload: onError: url: " + url + ", code: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     * The single logged path for status changes; the player's hash code in the log separates one
     * instance from another when several wrappers are active.
     */
    private void playerStatusChanged(TxVodStatus status) {
        this.mStatus = status;
        LogUtils.d(TAG, " [playerStatusChanged] mVodPlayer" + mVodPlayer.hashCode() + " mStatus " + this.mStatus);
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        // 视频网络信息
    }

    public void setVodChangeListener(OnPlayEventChangedListener listener) {
        this.mOnPlayEventChangedListener = listener;
    }

    public TXVodPlayer getVodPlayer() {
        return mVodPlayer;
    }

    public String getUrl() {
        return mUrl;
    }
}
