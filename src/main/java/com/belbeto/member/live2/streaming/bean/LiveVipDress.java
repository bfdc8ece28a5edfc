/*
 * Holds a user's level id, level icon URL, VIP id and user id as plain string get/set pairs.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LiveVipDress implements Serializable {
    private String levelId;
    private String vipId;
    private String levelIconUrl;
    private String userId;

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getLevelIconUrl() {
        return levelIconUrl;
    }

    public void setLevelIconUrl(String levelIconUrl) {
        this.levelIconUrl = levelIconUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
