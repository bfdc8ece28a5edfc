/*
 * Read-only share record: share, shop, share-VIP ids and a share code, plus a list of pictures,
 * each with a channel, title and image.
 */
package com.belbeto.member.base;

import java.util.List;

public class ShareData {
    /**
     * One picture entry in picList, exposed only through getters.
     */
    public static class Data {
        private int shareChannel;
        private String shareTitle;
        private String image;

        public int getShareChannel() {
            return shareChannel;
        }

        public String getImage() {
            return image;
        }

        public String getShareTitle() {
            return shareTitle;
        }
    }

    private String shareId;
    private String shopId;
    /**
     * Stays null unless it is filled in, since no setter or default is present.
     */
    private List<Data> picList;
    private String shareVipId;
    private String shareCode;

    public String getShareId() {
        return shareId;
    }

    public List<Data> getPicList() {
        return picList;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getShareVipId() {
        return shareVipId;
    }
}
