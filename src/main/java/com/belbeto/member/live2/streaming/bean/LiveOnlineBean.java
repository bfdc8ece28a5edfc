/*
 * Holds one user's display data: avatar, nickname, level id and badge URL, an id, a count, an
 * admin flag, a rank and an extra avatar object. Every field is a plain get/set pair. The one
 * exception is getLimitNickname, which runs the stored nickname through
 * LiveCommonUtils.getLimitText; getNickname returns it untouched.
 */
package com.belbeto.member.live2.streaming.bean;

import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;

public class LiveOnlineBean {
    private String avatar;//头像
    private String nickname;//昵称
    private String levelId;//vip等级id
    private String levelIconUrl;//vip等级徽标
    /**
     * Plain string id with no format enforced here.
     */
    private String vipId;
    private int kfbNum;//用户拥有的咖分期数量
    private boolean isAdmin;
    /**
     * Stays 0 when the source data has no rank.
     */
    private int rank;
    /**
     * Null until setExtraAvatar is called; callers must check before reading it.
     */
    private ExtraAvatar extraAvatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Passes the limit 5 to the shared helper. The stored nickname is never changed, so both forms
     * stay available.
     */
    public String getLimitNickname() {
        return LiveCommonUtils.getLimitText(nickname, 5);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelIconUrl() {
        return levelIconUrl;
    }

    public void setLevelIconUrl(String levelIconUrl) {
        this.levelIconUrl = levelIconUrl;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public int getKfbNum() {
        return kfbNum;
    }

    public void setKfbNum(int kfbNum) {
        this.kfbNum = kfbNum;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * The setter is named setAdmin while the field is isAdmin, so the getter reads as isAdmin().
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ExtraAvatar getExtraAvatar() {
        return extraAvatar;
    }

    public void setExtraAvatar(ExtraAvatar extraAvatar) {
        this.extraAvatar = extraAvatar;
    }
}
