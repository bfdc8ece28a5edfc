/*
 * Builds the preload video folder path under the app cache directory and empties it.
 */
package com.belbeto.member.live2.player;

import android.content.Context;

import java.io.File;

/**
 * The folder where PreloadManager keeps preloaded videos.
 */
public class ProxyVideoCacheManager {

    public static File getCacheDir(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    /** Deletes every cached video. */
    public static void clearAllCache(Context context) {
        File[] files = getCacheDir(context).listFiles();
        // listFiles returns null when the folder does not exist yet, so there is nothing to
        // delete.
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
