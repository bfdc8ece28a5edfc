/*
 * Holds a name and an ID-card string, each exposed read-only through a getter with no setter.
 */
package com.belbeto.member.my.entity;

import java.io.Serializable;

/** The member's verified real name. */
public class RealNameBean implements Serializable {
    private String realName;
    private String idCard;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }
}
