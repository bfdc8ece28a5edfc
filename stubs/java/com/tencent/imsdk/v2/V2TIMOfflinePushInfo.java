// Stand-in for Tencent IM SDK (V2TIM): offline push settings of a send; there is no push service here, so they do nothing.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {

    public void setTitle(String title) {
    }

    public void setDesc(String desc) {
    }

    public void setExt(byte[] ext) {
    }

    public void disablePush(boolean disable) {
    }

    public void setAndroidSound(String sound) {
    }

    public void setAndroidOPPOChannelID(String channelID) {
    }
}
