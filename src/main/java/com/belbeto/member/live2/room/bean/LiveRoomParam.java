/*
 * Serializable public-field parameters for a live room; proxyLocalFlag is an int that reads 0 when
 * unset.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

public class LiveRoomParam implements Serializable {

    public String merchantTaskId;
    public String shopId;
    public String livePlanId;
    public int proxyLocalFlag;
    public String signUpActId;
}
