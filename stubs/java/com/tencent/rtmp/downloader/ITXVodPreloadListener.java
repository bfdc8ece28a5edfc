// Stand-in for Tencent LiteAV (ITXVodPreloadListener): result of a VOD preload.
package com.tencent.rtmp.downloader;

public interface ITXVodPreloadListener {

    void onComplete(int taskID, String url);

    void onError(int taskID, String url, int code, String msg);
}
