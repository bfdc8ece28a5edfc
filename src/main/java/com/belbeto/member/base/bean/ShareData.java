/*
 * Read-only share data: a share id, share code, VIP id, shop id and a list of Data entries. It has
 * getters only, so values get in only by means outside this class.
 */
package com.belbeto.member.base.bean;

import java.util.List;

public class ShareData {
    private String shareId;
    private List<Data> picList;

    //店铺的id
    private String shopId;
    private String shareCode;
    private String shareVipId;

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

    /**
     * One share entry: an int channel, an image string and a title, all read-only through getters.
     */
    public static class Data {
        private int shareChannel;
        private String image;
        private String shareTitle;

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
}
