// Stand-in for Tencent LiteAV (TXVodPlayer): a VOD player without a decoder. Starting a URL reports
// the events a real player sends when playback starts (prepared, then with auto-play: begin, first
// frame, progress 0); pause/resume/stop track the playing state. Events arrive on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean playing;
    private String url;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setLoop(boolean loop) {
    }

    public void setMute(boolean mute) {
    }

    public void setStartTime(float seconds) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** 0 on success, -1 for an empty URL. */
    public int startVodPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        main.removeCallbacksAndMessages(null);
        event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) {
            begin();
        }
        return 0;
    }

    private void begin() {
        playing = true;
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
    }

    private void event(int event) {
        main.post(() -> {
            if (listener != null) {
                Bundle param = new Bundle();
                param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, 0);
                listener.onPlayEvent(this, event, param);
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null && !playing) {
            begin();
        }
    }

    public void seek(float seconds) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        main.removeCallbacksAndMessages(null);
        return 0;
    }
}
