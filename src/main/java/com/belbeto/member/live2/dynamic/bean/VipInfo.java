/*
 * Accessor-based holder of the same anchor and VIP status fields as LiveVipInfo. The fields are
 * private and every id is int instead of long. Each value passes through unchanged in its getter
 * and setter.
 */
package com.belbeto.member.live2.dynamic.bean;

public class VipInfo {

    /**
     * anchorId : 8
     * anchorStatus : 2
     * anchorType : 1
     * hideBackFlag : false
     * liveUserType : 2
     * vipId : 13
     */

    private int anchorId;
    private int anchorStatus;
    private int anchorType;
    private boolean hideBackFlag;
    private int liveUserType;
    private int vipId;

    /**
     * Ids are int here, so a value above Integer.MAX_VALUE, which LiveVipInfo's long ids can hold,
     * cannot be stored.
     */
    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public int getAnchorType() {
        return anchorType;
    }

    public void setHideBackFlag(boolean hideBackFlag) {
        this.hideBackFlag = hideBackFlag;
    }

    /**
     * The boolean getter starts with get, not is, so code that looks up the property by accessor
     * name must use getHideBackFlag.
     */
    public boolean getHideBackFlag() {
        return hideBackFlag;
    }

    public void setLiveUserType(int liveUserType) {
        this.liveUserType = liveUserType;
    }

    public int getLiveUserType() {
        return liveUserType;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getVipId() {
        return vipId;
    }
}
