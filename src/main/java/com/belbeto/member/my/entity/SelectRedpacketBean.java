/*
 * Wraps a page of red packets together with a maximum packet value stored as an int.
 */
package com.belbeto.member.my.entity;

import com.vallevan.baselib.tools.DecimalUtils;

public class SelectRedpacketBean {

    private MyRedpacketEty pageInfo;
    private int maxRedPacket;

    public void setMaxRedPacket(int maxRedPacket) {
        this.maxRedPacket = maxRedPacket;
    }

    public int getMaxRedPacket() {
        return maxRedPacket;
    }

    public String getMaxRedPacketFormat() {
        // Zero or negative values return 0 without calling DecimalUtils; positive ones go through
        // div with 100.0 and 2, and trailing zeros are then stripped.
        if(maxRedPacket > 0){
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(maxRedPacket,100.0,2));
        }
        return "0";
    }

    public void setPageInfo(MyRedpacketEty pageInfo) {
        this.pageInfo = pageInfo;
    }

    public MyRedpacketEty getPageInfo() {
        return pageInfo;
    }

}
