// Stand-in for Tencent LiteAV (V2TXLivePlayerImpl): a live player without network or decoder. Starting
// a URL reports connected, loading and first-frame playing; pause/resume/stop track the state; a
// snapshot while playing answers a blank frame of the render view's size. Events arrive on the main looper.
package com.tencent.live2.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private static final int OK = 0;
    private static final int ERROR_INVALID_PARAMETER = -2;
    private static final int ERROR_REFUSED = -3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView view;
    private boolean playing;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        this.view = view;
        return OK;
    }

    /**
     * Fill mode, rotation and cache limits are dropped; each call only returns OK.
     */
    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        return OK;
    }

    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
        return OK;
    }

    @Override
    public int setCacheParams(float minTime, float maxTime) {
        return OK;
    }

    @Override
    public int startLivePlay(String url) {
        if (url == null || url.isEmpty()) {
            return ERROR_INVALID_PARAMETER;
        }
        playing = true;
        main.removeCallbacksAndMessages(null);
        main.post(() -> {
            if (observer != null) {
                observer.onConnected(this, new Bundle());
                observer.onVideoLoading(this, new Bundle());
                observer.onVideoPlaying(this, true, new Bundle());
            }
        });
        return OK;
    }

    @Override
    public int stopPlay() {
        playing = false;
        main.removeCallbacksAndMessages(null);
        return OK;
    }

    @Override
    public int isPlaying() {
        return playing ? 1 : 0;
    }

    /**
     * Pausing and resuming audio or video only return OK and change no state, unlike the SDK,
     * which stops and restarts that stream.
     */
    @Override
    public int pauseAudio() {
        return OK;
    }

    @Override
    public int resumeAudio() {
        return OK;
    }

    @Override
    public int pauseVideo() {
        return OK;
    }

    @Override
    public int resumeVideo() {
        return OK;
    }

    @Override
    public int snapshot() {
        if (!playing) {
            return ERROR_REFUSED;
        }
        int w = view == null ? 1 : Math.max(view.getWidth(), 1);
        int h = view == null ? 1 : Math.max(view.getHeight(), 1);
        main.post(() -> {
            if (observer != null) {
                Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.BLACK);
                observer.onSnapshotComplete(this, frame);
            }
        });
        return OK;
    }
}
