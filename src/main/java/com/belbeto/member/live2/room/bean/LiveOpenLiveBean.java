/*
 * Serializable holder for the anchor flag, the anchor and VIP ids, and the open-live flag.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

public class LiveOpenLiveBean implements Serializable {
    private int isAnchor;//是否是主播
    private String anchorId;
    private String vipId;
    private boolean openLiveFlag;

    /**
     * Only a stored 1 reads as true; any other int, including the default 0, reads as false.
     */
    public boolean getIsAnchor() {
        return isAnchor == 1;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public boolean getOpenLiveFlag() {
        return openLiveFlag;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed into
     * the primitive field.
     */
    public void setOpenLiveFlag(Boolean openLiveFlag) {
        this.openLiveFlag = openLiveFlag;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }
}
