/*
 * Holds a bound device record with a getter for every field. aliasName is the only field with a
 * setter, so a changed alias can be written back onto the same object.
 */
package com.belbeto.member.live2.variety.bean;

/** A device (a member's account) bound to the anchor for variety shows. */
public class LiveDeviceBean {
    private String id;
    private String vipId;
    private String nickname;
    private String avatar;
    private String mobile;
    private String aliasName;
    private String liveBroadcastId;
    /**
     * addFlag is a primitive int, so an absent value reads 0.
     */
    private int addFlag;

    public String getId() {
        return id;
    }

    public String getVipId() {
        return vipId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public int getAddFlag() {
        return addFlag;
    }
}
