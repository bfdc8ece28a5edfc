package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

/** Avatar of a viewer shown in the room header. */
public class LiveVipAvatar implements Serializable {
    private String vipId;
    private String avatar;
    private ExtraAvatar extraAvatar;

    public String getVipId() {
        return vipId;
    }

    public String getAvatar() {
        return avatar;
    }

    public ExtraAvatar getExtraAvatar() {
        return extraAvatar;
    }
}
