/*
 * Holds a vipId passed to the constructor and a fixed type value, with no getters.
 */
package com.belbeto.member.my.entity;

import java.io.Serializable;

public class VipIdJson implements Serializable {

    private String vipId;

    public VipIdJson(String vipId) {
        this.vipId = vipId;
    }

    private String type="anchorQrcode";
}
