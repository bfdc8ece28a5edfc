/*
 * Serializable member entry for a live room: id, nickname, avatar, living and follow flags, a role
 * type and an extra avatar. The role type maps to a label and to a drawable resource, the nickname
 * can be shortened for display, and the follow flag is stored inverted, with 0 meaning followed.
 */
package com.belbeto.member.live2.variety.bean;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.ExtraAvatar;

import java.io.Serializable;

public class MemberList implements Serializable {

    private String vipId;
    private String nickname;
    private String avatar;
    private int livingFlag;
    private int followFlag;
    /**
     * 角色类型 1:主持,2:嘉宾,3:场控
     */

    private int roleType;
    private ExtraAvatar extraAvatar;

    public int getRoleType() {
        return roleType;
    }

    /**
     * Role types outside 1 to 3 give an empty label.
     */
    public String getRoleTypeStr() {
        if (roleType == 1) {
            return "主持";
        } else if (roleType == 2) {
            return "嘉宾";
        } else if (roleType == 3) {
            return "场控";
        }
        return "";
    }

    public int getRoleTypeImage() {
        if (roleType == 1) {
            return R.drawable.ic_live2_role_compere;
        } else if (roleType == 2) {
            return R.drawable.ic_live2_role_guest;
        } else if (roleType == 3) {
            return R.drawable.ic_live2_role_control;
        }
        // 0 is Android's null resource id, returned for any role type outside 1 to 3.
        return 0;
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
     * Keeps the first size characters and appends "...": size 4 and "abcdefg" give "abcd...",
     * while a name of exactly size characters is returned unchanged. A negative size makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public String getNickname(int size) {
        if (nickname == null) {
            return "";
        }
        if (nickname.length() > size) {
            return nickname.substring(0, size) + "...";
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

    public boolean isFollow() {
        // followFlag 0 means followed; any other value means not followed.
        return followFlag == 0;
    }

    public void setFollow(boolean isFollow) {
        // Writes the inverse encoding: true stores 0 and false stores 1.
        followFlag = isFollow ? 0 : 1;
    }

    public ExtraAvatar getExtraAvatar() {
        return extraAvatar;
    }

    public void setExtraAvatar(ExtraAvatar extraAvatar) {
        this.extraAvatar = extraAvatar;
    }
}
