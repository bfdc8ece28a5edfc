// Stand-in for Tencent LiteAV (V2TXLiveDef): the enums and data types of the V2 live pusher/player.
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveMode { TXLiveMode_RTMP }

    public enum V2TXLiveAudioQuality { V2TXLiveAudioQualityDefault }

    public enum V2TXLiveVideoResolution { V2TXLiveVideoResolution1920x1080 }

    public enum V2TXLiveVideoResolutionMode { V2TXLiveVideoResolutionModePortrait }

    public enum V2TXLivePixelFormat { V2TXLivePixelFormatTexture2D }

    public enum V2TXLiveBufferType { V2TXLiveBufferTypeTexture }

    public enum V2TXLiveFillMode { V2TXLiveFillModeFill, V2TXLiveFillModeFit }

    public enum V2TXLiveRotation { V2TXLiveRotation0, V2TXLiveRotation90, V2TXLiveRotation270 }

    public enum V2TXLivePushStatus {
        V2TXLivePushStatusDisconnected, V2TXLivePushStatusConnecting,
        V2TXLivePushStatusConnectSuccess, V2TXLivePushStatusReconnecting
    }

    public static class V2TXLiveVideoEncoderParam {
        public V2TXLiveVideoResolutionMode videoResolutionMode;

        /**
         * The resolution is ignored, unlike the SDK, which keeps it on the param.
         */
        public V2TXLiveVideoEncoderParam(V2TXLiveVideoResolution resolution) {
        }
    }

    public static class V2TXLiveTexture {
        public int textureId;
    }

    public static class V2TXLiveVideoFrame {
        public int width;
        public int height;
        public V2TXLiveTexture texture = new V2TXLiveTexture();
    }
}
