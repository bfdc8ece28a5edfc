/*
 * Maps one fan or follow relation entry from JSON by Gson field names. It is Serializable, so it
 * can be put into an Intent or a Bundle.
 */
package com.belbeto.member.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FansAndFollowBean implements Serializable {

    /**
     * Neither tag string is referenced inside this class.
     */
    public static final String STATUS_FANS = "fans";
    public static final String STATUS_FOLLOW = "follow";

    @SerializedName("vipId")
    private String vipId;

    public String getAnchorId() {
        return anchorId;
    }

    /**
     * Has no annotation and no setter; Gson still fills it from a JSON key named 'anchorId' by
     * matching the field name.
     */
    private String anchorId;

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    @SerializedName("followId")
    private String followId;
    @SerializedName("relationType")
    private int relationType;
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @SerializedName("fansId")
    public String fansId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("readFlag")
    public int readFlag;

    @SerializedName("state")
    public int state;

    /**
     * Not annotated, so Gson would fill it from an 'isMore' key if the payload had one; otherwise
     * it stays false.
     */
    public boolean isMore; //是否为更多折叠的item
}
