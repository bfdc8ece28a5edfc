/*
 * Extends a sign-up entry with a kfb amount, a rank and a list of gift items, each carrying an id,
 * an image and a kfb unit price.
 */
package com.belbeto.member.live2.variety.bean;

import java.util.List;

public class LiveVarietyChannelHelpBean extends LiveVarietyChannelBean.Data {

    private long kfb;
    private int rank;
    private List<Data> giftList;

    public long getKfb() {
        return kfb;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Data here resolves to this class's own nested gift type, not LiveVarietyChannelBean.Data.
     */
    public List<Data> getGiftList() {
        return giftList;
    }

    public static class Data {
        private String id;
        private String img;
        private long kfbUnitPrice;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public long getKfbUnitPrice() {
            return kfbUnitPrice;
        }
    }
}
