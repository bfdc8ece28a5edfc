/*
 * Describes one person shown in the bidding flipper, with role, identity, live and follow flags,
 * and turns the role code into a label and an icon.
 */
package com.belbeto.member.live2.variety.bean;

import com.belbeto.member.R;

import java.io.Serializable;

public class BiddingFlipperBean implements Serializable {

    private int roleType;//0普通用户 1主持,2嘉宾,3场控;4 麦下小助手
    private String vipId;
    private String nickname;
    private String avatar;
    private int livingFlag;
    private int followFlag;

    public int getRoleType() {
        return roleType;
    }

    /**
     * Roles 1 to 3 get a label, while 0, 4 and any other code give an empty string.
     */
    public String getRoleTypeStr() {
        if (roleType == 1) {
            return "主持";
        } else if (roleType == 2) {
            return "嘉宾";
        } else if (roleType == 3) {
            return "场控";
        } else {
            return "";
        }
    }

    /**
     * Returns a drawable id for roles 1 to 3 and 0 otherwise, which is never a valid Android
     * resource id, so callers can test for it.
     */
    public int getRoleTypeImage() {
        if (roleType == 1) {
            return R.drawable.ic_live2_role_compere;
        } else if (roleType == 2) {
            return R.drawable.ic_live2_role_guest;
        } else if (roleType == 3) {
            return R.drawable.ic_live2_role_control;
        } else {
            return 0;
        }
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Cuts the nickname to its first length characters and adds "...", so "abcdefg" with length 4
     * returns "abcd..."; a null nickname gives "".
     */
    public String getNickname(int length) {
        if (nickname == null) return "";
        if (nickname.length() > length) {
            return nickname.substring(0, length) + "...";
        } else {
            return nickname;
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setLivingFlag(int livingFlag) {
        this.livingFlag = livingFlag;
    }

    public int getLivingFlag() {
        return livingFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    /**
     * followFlag 0 counts as followed and any other value as not followed, and setFollow writes 0
     * or 1 to match.
     */
    public boolean isFollow() {
        return followFlag == 0;
    }

    public void setFollow(boolean follow) {
        followFlag = follow ? 0 : 1;
    }
}
