/*
 * Groups one shop's id and short name with that shop's red packets, exposing only getters.
 */
package com.belbeto.member.my.entity;

import java.util.List;

public class MergeRedPacketResponse {

    private String shopId;
    private String shopShort;
    /**
     * Null when the source has no list; the getter returns it as is.
     */
    private List<MyRedpacketBean> redPacketList;

    public String getShopId() {
        return shopId;
    }

    public String getShopShort() {
        return shopShort;
    }

    public List<MyRedpacketBean> getRedPacketList() {
        return redPacketList;
    }

    public void  getBestRedPacket(){
        if(redPacketList==null) return;

    }
}
