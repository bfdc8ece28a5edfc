/*
 * Holds the chat identity fields, each with a getter and setter, and LiveImMsg inherits all of
 * them. Because the class is Serializable, an instance can be put into a Bundle or Intent extras
 * as a whole.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

/** The current user's identity in the room chat. */
public class LiveImUser implements Serializable {
    private String userId;
    private String nickName;
    private String levelId;
    private String currentDressImage;
    /**
     * userType is a primitive int, so an instance that was never filled reports 0 rather than
     * null.
     */
    private int userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getCurrentDressImage() {
        return currentDressImage;
    }

    public void setCurrentDressImage(String currentDressImage) {
        this.currentDressImage = currentDressImage;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
