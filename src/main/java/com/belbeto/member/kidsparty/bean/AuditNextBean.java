/*
 * Carries a single vipId string, read and written through its getter and setter.
 */
package com.belbeto.member.kidsparty.bean;

public class AuditNextBean {

    private String vipId;

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }
}
