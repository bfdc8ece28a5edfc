/*
 * Plays a live stream from an FLV address set on the fragment, starting it muted and reporting
 * whether playback started through a status code.
 */
package com.belbeto.member.kidsparty.view;

import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.belbeto.member.live2.streaming.view.play.LivePlayFragment;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class KidsPartyLivePlayFragment extends LivePlayFragment {

    private String flvUrl;

    /**
     * Must be called before `startPlay`, because `getFlvUrl` returns only this field.
     */
    public void setFlvUrl(String flvUrl) {
        this.flvUrl = flvUrl;
    }

    @Override
    public String getFlvUrl() {
        return flvUrl;
    }

    // Preview starts muted
    @Override
    protected void initVideo(TXCloudVideoView videoView) {
        super.initVideo(videoView);
        mLivePlayer.pauseAudio();
    }

    @Override
    public void startPlay(boolean isReplay) {
        LiveLogUtils.show("预览拉流地址：" + getFlvUrl());
        // A zero return counts as success and posts status 1; any other value posts 8.
        int res = mLivePlayer.startLivePlay(getFlvUrl());
        if (res == 0) {
            LiveViewStatusUtils.post(1);
        } else {
            LiveViewStatusUtils.post(8);
        }
    }

    @Override
    public void stopPlay() {
        // Exceptions are printed and swallowed, so teardown goes on even if the player fails to
        // stop.
        try {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
