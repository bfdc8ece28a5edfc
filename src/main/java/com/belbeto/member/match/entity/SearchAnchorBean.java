/*
 * Holds one search result, with getters only. Flags and numbers are primitive ints, so absent
 * values read 0. For gender this means an absent value reads as the female code from the class
 * comment, not as unknown (2).
 */
package com.belbeto.member.match.entity;

/**
 * An anchor or member found by the anchor search (gender 0 female, 1 male, 2 unknown).
 */
public class SearchAnchorBean {
    private String vipId;
    private String anchorId;
    /**
     * isAnchor is an int rather than a boolean, and an absent value reads 0.
     */
    private int isAnchor;
    private String avatar;
    private String nickname;
    private String serverRegion;
    private int age;
    private String vipUniqueId;
    private int gender;

    public String getVipId() {
        return vipId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getServerRegion() {
        return serverRegion;
    }

    public int getAge() {
        return age;
    }

    public String getVipUniqueId() {
        return vipUniqueId;
    }

    public int getGender() {
        return gender;
    }
}
