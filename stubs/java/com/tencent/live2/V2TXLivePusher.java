// Stand-in for Tencent LiteAV (V2TXLivePusher): the live stream pusher API (implemented by impl.V2TXLivePusherImpl).
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePusher {

    void setObserver(V2TXLivePusherObserver observer);

    int setRenderView(TXCloudVideoView view);

    int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality);

    int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param);

    int enableCustomVideoProcess(boolean enable, V2TXLiveDef.V2TXLivePixelFormat format, V2TXLiveDef.V2TXLiveBufferType type);

    int startCamera(boolean frontCamera);

    int stopCamera();

    int startMicrophone();

    int stopMicrophone();

    int startPush(String url);

    int stopPush();
}
