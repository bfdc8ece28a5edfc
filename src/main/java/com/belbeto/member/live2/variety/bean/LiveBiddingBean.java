/*
 * Extends the goods bean with two people lists: current bidders as minimal avatar/price entries,
 * and successful bidders reusing LiveBidProjectBean.Data.
 */
package com.belbeto.member.live2.variety.bean;

import java.util.List;

public class LiveBiddingBean extends LiveBiddingGoodsBean {

    private List<Data> bidPeopleList;
    private List<LiveBidProjectBean.Data> bidSuccessPersonList;

    public List<LiveBidProjectBean.Data> getBidSuccessPersonList() {
        return bidSuccessPersonList;
    }

    public List<Data> getBidPeopleList() {
        return bidPeopleList;
    }

    /**
     * A bidder entry with only an avatar and a price, both read-only.
     */
    public static class Data {

        private String avatar;
        private long bidPrice;

        public String getAvatar() {
            return avatar;
        }

        public long getBidPrice() {
            return bidPrice;
        }
    }
}
