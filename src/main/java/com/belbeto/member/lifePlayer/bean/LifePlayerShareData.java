/*
 * Share payload with getters only: a QR code, the sharer's nickname, id and avatar URL, and a list
 * of share entries. Each entry is a nested Data holding an image, a title and four integer codes.
 * Getters return the fields as stored, so a list that was never assigned comes back null.
 */
package com.belbeto.member.lifePlayer.bean;

import java.util.List;

public class LifePlayerShareData {

    private List<Data> activitySpecialShareList;
    private String qrCode, nickname, id, avatarUrl;

    public List<Data> getActivitySpecialShareList() {
        return activitySpecialShareList;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getId() {
        return id;
    }

    /**
     * Static nested class, so entries need no outer instance. shareType, clientType, createUid and
     * status are plain ints whose meanings are not defined in this class.
     */
    public static class Data {
        private int shareType, clientType, createUid, status;
        private String image, title;

        public String getImage() {
            return image;
        }

        public int getClientType() {
            return clientType;
        }

        public String getTitle() {
            return title;
        }

        public int getShareType() {
            return shareType;
        }

        public int getCreateUid() {
            return createUid;
        }

        public int getStatus() {
            return status;
        }
    }
}
