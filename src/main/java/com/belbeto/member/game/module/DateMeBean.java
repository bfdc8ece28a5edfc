/*
 * Mutable holder of eight values for one activity entry: an actId, a place name, a theme name, a
 * cover type and cover URL, and the avatar, nickname and VIP id of its group. Every field has a
 * plain getter and setter with no checks, so any value, null included, is stored as given and read
 * back unchanged. The String fields stay null and coverType stays 0 until their setters run.
 */
package com.belbeto.member.game.module;

public class DateMeBean {
    private String actId;
    private String actPlaceName;
    /**
     * Only stored and returned here; nothing in this class gives its values a meaning.
     */
    private int coverType;
    private String coverUrl;
    private String groupAvatar;
    private String groupNickname;
    private String groupVipId;
    private String themeName;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActPlaceName() {
        return actPlaceName;
    }

    public void setActPlaceName(String actPlaceName) {
        this.actPlaceName = actPlaceName;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public String getGroupVipId() {
        return groupVipId;
    }

    public void setGroupVipId(String groupVipId) {
        this.groupVipId = groupVipId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
