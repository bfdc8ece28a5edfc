/*
 * Most fields have getters only. rank, kfb and boostValue also have setters, so the card's numbers
 * can be updated in place on the same object. Unset numbers read 0, and an unset giftList is null.
 */
package com.belbeto.member.live2.streaming.bean;

import com.belbeto.member.pinplay.bean.GiftBean;
import java.util.List;

/** A talent's support card: rank, coins and boost received, and the gifts to support with. */
public class LiveTalentSupportBean {
    private String vipId;
    private String avatar;
    private String nickname;
    private int rank;
    /**
     * kfb and boostValue are longs, so totals above the int range of about 2.1 billion do not
     * overflow.
     */
    private long kfb;
    private long boostValue;
    private List<GiftBean> giftList;

    public String getVipId() {
        return vipId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getKfb() {
        return kfb;
    }

    public void setKfb(long kfb) {
        this.kfb = kfb;
    }

    public long getBoostValue() {
        return boostValue;
    }

    public void setBoostValue(long boostValue) {
        this.boostValue = boostValue;
    }

    public List<GiftBean> getGiftList() {
        return giftList;
    }
}
