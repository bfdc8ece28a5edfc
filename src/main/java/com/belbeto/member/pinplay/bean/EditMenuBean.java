/*
 * Serializable holder of one sex-restriction code, limitSexType.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;

public class EditMenuBean implements Serializable {
    /**
     * 限制性别 (0=无限制，1=限男，2=限女)
     */
    public int limitSexType;

}
