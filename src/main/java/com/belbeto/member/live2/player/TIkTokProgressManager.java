/*
 * Turns off resume by saving nothing and always reporting a saved progress of 0, so each URL plays
 * from the start.
 */
package com.belbeto.member.live2.player;

import xyz.doikki.videoplayer.player.ProgressManager;

public class TIkTokProgressManager extends ProgressManager {
    /**
     * 不保存播放进度
     */
    @Override
    public void saveProgress(String url, long progress) {
        //ignored
    }

    @Override
    public long getSavedProgress(String url) {
        return 0;
    }
}
