/*
 * Read-only holder for a share title, picture URL, leader share code and leader VIP id; with no
 * setters, any unset field reads as null.
 */
package com.belbeto.member.home.module;

public class WxShareEty {
    private String shareTitle;
    private String sharePicUrl;

    private String leaderShareCode;
    private String leaderVipId;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public String getLeaderShareCode() {
        return leaderShareCode;
    }

    public String getLeaderVipId() {
        return leaderVipId;
    }
}
