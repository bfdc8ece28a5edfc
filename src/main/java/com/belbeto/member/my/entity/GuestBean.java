/*
 * Gson-mapped visitor record with member id, avatar, nickname, visit time and a follow flag, plus
 * a second copy of that flag kept in oldExistFollower.
 */
package com.belbeto.member.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuestBean implements Serializable {

    @SerializedName("vipId")
    private String vipId;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("existFollower")
    private int existFollower;
    /**
     * Public and unannotated, so Gson maps it by its own field name; Gson sets fields directly, so
     * setExistFollower does not run during parsing.
     */
    public int oldExistFollower;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("visitTime")
    private String visitTime;

    public int getOldExistFollower() {
        return oldExistFollower;
    }

    public void setOldExistFollower(int oldExistFollower) {
        this.oldExistFollower = oldExistFollower;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getExistFollower() {
        return existFollower;
    }

    public void setExistFollower(int existFollower) {
        // Copying into oldExistFollower first keeps the two values equal after every call here;
        // only setOldExistFollower can make them differ afterwards.
        this.oldExistFollower = existFollower;
        this.existFollower = existFollower;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
}
