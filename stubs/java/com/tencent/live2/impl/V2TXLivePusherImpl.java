// Stand-in for Tencent LiteAV (V2TXLivePusherImpl): a live pusher without camera, encoder or network.
// Starting the camera reports the GL context (when custom processing is on) and a first captured frame;
// starting a push reports connecting, then connected. Events arrive on the main looper.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePusherImpl implements V2TXLivePusher {
    private static final int OK = 0;
    private static final int ERROR_INVALID_PARAMETER = -2;
    private final Handler main = new Handler(Looper.getMainLooper());
    private V2TXLivePusherObserver observer;
    private boolean customProcess;
    private boolean cameraOn;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    @Override
    public void setObserver(V2TXLivePusherObserver observer) {
        this.observer = observer;
    }

    /**
     * The view is ignored, so no local preview is drawn, unlike the SDK.
     */
    @Override
    public int setRenderView(TXCloudVideoView view) {
        return OK;
    }

    @Override
    public int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality) {
        return OK;
    }

    @Override
    public int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param) {
        return OK;
    }

    /**
     * Only the flag is kept; onProcessVideoFrame is never called here, unlike the SDK, which hands
     * each captured frame to it when enabled.
     */
    @Override
    public int enableCustomVideoProcess(boolean enable, V2TXLiveDef.V2TXLivePixelFormat format, V2TXLiveDef.V2TXLiveBufferType type) {
        customProcess = enable;
        return OK;
    }

    @Override
    public int startCamera(boolean frontCamera) {
        if (!cameraOn) {
            cameraOn = true;
            main.post(() -> {
                if (observer != null) {
                    if (customProcess) {
                        observer.onGLContextCreated();
                    }
                    observer.onCaptureFirstVideoFrame();
                }
            });
        }
        return OK;
    }

    @Override
    public int stopCamera() {
        if (cameraOn) {
            cameraOn = false;
            main.post(() -> {
                if (observer != null && customProcess) {
                    observer.onGLContextDestroyed();
                }
            });
        }
        return OK;
    }

    @Override
    public int startMicrophone() {
        return OK;
    }

    @Override
    public int stopMicrophone() {
        return OK;
    }

    @Override
    public int startPush(String url) {
        if (url == null || url.isEmpty()) {
            return ERROR_INVALID_PARAMETER;
        }
        main.post(() -> {
            if (observer != null) {
                observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnecting, "connecting", new Bundle());
                observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess, "connected", new Bundle());
            }
        });
        return OK;
    }

    @Override
    public int stopPush() {
        return OK;
    }
}
