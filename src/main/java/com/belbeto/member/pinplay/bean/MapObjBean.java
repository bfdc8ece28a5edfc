package com.belbeto.member.pinplay.bean;

/**
 * A marker on the nearby map: a person (roleType 0) or a shop (roleType 1); location is "lng,lat".
 */
public class MapObjBean {
    private String id;
    private int roleType;
    private String location;
    private String avatar;
    private String shopShort;
    private String bubblingInfo;
    private int runningCount;

    public String getId() {
        return id;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getLocation() {
        return location;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShopShort() {
        return shopShort;
    }

    public String getBubblingInfo() {
        return bubblingInfo;
    }

    public int getRunningCount() {
        return runningCount;
    }
}
