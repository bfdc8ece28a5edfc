/*
 * Adapts a participant to the TruthOrDareBean base by reporting vipId as the item id and nickname
 * as the item name. A seat built with the boolean constructor has no vipId or nickname until they
 * are set, so getItemId and getItemName return null for it.
 */
package com.belbeto.member.live2.variety.popu.truthDare.bean;

import com.belbeto.member.game.module.TruthOrDareBean;

/** A truth-or-dare participant; virtual entries are empty seats. */
public class LiveTruthOrDareUserBean extends TruthOrDareBean {
    private String vipId;
    private String nickname;
    private String avatar;
    private boolean virtual;

    public LiveTruthOrDareUserBean() {
    }

    public LiveTruthOrDareUserBean(boolean virtual) {
        // Only virtual is set here. vipId, nickname and avatar stay null, and avatar has no
        // setter.
        this.virtual = virtual;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isVirtual() {
        return virtual;
    }

    @Override
    public String getItemId() {
        return vipId;
    }

    public String getItemName() {
        return nickname;
    }
}
