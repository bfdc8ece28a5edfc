/*
 * Read-only holder for a live broadcast entry: stream address, place address, anchor, broadcast
 * and shop identifiers, and logo. The fields are package-private with getters only, so they are
 * filled within this package or by reflection.
 */
package com.belbeto.member.kidsparty.bean;

import java.io.Serializable;

public class HomeLiveTypeBean implements Serializable {

    String mixedFlowAddr;
    String actPlaceAddr;
    String anchorId;
    String broadcastId;
    String shopShort;
    String shopId;
    String shopHeadLogo;

    public String getMixedFlowAddr() {
        return mixedFlowAddr;
    }

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public String getShopHeadLogo() {
        return shopHeadLogo;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopShort() {
        return shopShort;
    }
}
