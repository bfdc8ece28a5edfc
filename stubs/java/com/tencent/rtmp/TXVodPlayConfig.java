// Stand-in for Tencent LiteAV (TXVodPlayConfig): VOD player settings; the stand-in player has no network or buffer, so they are only accepted.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    public void setConnectRetryCount(int count) {
    }

    public void setProgressInterval(int intervalMs) {
    }

    public void setSmoothSwitchBitrate(boolean smooth) {
    }

    public void setMaxBufferSize(int sizeMB) {
    }

    public void setPreferredResolution(long resolution) {
    }
}
