/*
 * Read-only share payload with nickname, titles, cover, anchor id, user names and a web URL. Only
 * webUrl has a setter. The other fields stay null unless something writes the fields directly.
 */
package com.belbeto.member.live2.streaming.bean;

public class LiveShareBean {
    private String nickName;
    /**
     * Name kept as it stands; a getter of the same spelling, getShareTile, reads it.
     */
    private String shareTile;
    private String title;
    private String cover;
    private String anchorId;
    private String userName;
    private String userNickName;
    private String webUrl;
    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    /**
     * Lets callers fill in or override the link after the rest of the payload exists.
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getShareTile() {
        return shareTile;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
