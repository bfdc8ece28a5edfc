// Stand-in for Tencent LiteAV (TXVodPreloadManager): there is no network cache here, so a preload completes at once (on the main looper).
package com.tencent.rtmp.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXVodPreloadManager {
    private static final TXVodPreloadManager INSTANCE = new TXVodPreloadManager();
    private int taskSeq;

    public static TXVodPreloadManager getInstance(Context context) {
        return INSTANCE;
    }

    public int startPreload(String url, float preloadSizeMB, long preferredResolution, ITXVodPreloadListener listener) {
        int taskID = ++taskSeq;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(taskID, url));
        }
        return taskID;
    }
}
