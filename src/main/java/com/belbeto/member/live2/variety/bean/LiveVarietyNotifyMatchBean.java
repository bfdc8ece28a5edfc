/*
 * Match notification payload: the match id, the voter's and the selected guest's ids as longs, and
 * a next-round flag, each exposed only through a getter.
 */
package com.belbeto.member.live2.variety.bean;

public class LiveVarietyNotifyMatchBean {

    private long matchId;
    private long vipId;
    private long selectVipId;
    private int hasNextRound;

    public long getMatchId() {
        return matchId;
    }

    public long getVipId() {
        return vipId;
    }

    public long getSelectVipId() {
        return selectVipId;
    }

    public int getHasNextRound() {
        return hasNextRound;
    }
}
