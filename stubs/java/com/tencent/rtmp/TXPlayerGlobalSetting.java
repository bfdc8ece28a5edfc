// Stand-in for Tencent LiteAV (TXPlayerGlobalSetting): the players' cache settings; the folder is kept, the size does nothing (the stand-in players cache nothing).
package com.tencent.rtmp;

public class TXPlayerGlobalSetting {
    private static String cacheFolderPath;

    public static String getCacheFolderPath() {
        return cacheFolderPath;
    }

    public static void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public static void setMaxCacheSize(int sizeMB) {
    }
}
