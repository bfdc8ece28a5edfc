/*
 * Serializable request for sending a red packet, with amounts and count as BigDecimal plus type,
 * wish text and broadcast id.
 */
package com.belbeto.member.live2.variety.popu.redPacket.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class LiveGiveRedPacketRequest implements Serializable {

    public BigDecimal singleAmount;
    public BigDecimal packetNum;
    public BigDecimal totalAmount;
    public int packetType;
    public String wishContent;
    public String liveBroadcastId;
}
