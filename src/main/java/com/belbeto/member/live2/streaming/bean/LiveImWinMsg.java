/*
 * Serializable IM message that reports a lottery result for one member: the prize name and
 * picture, a join status, the member's vip id and the lottery id.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LiveImWinMsg implements Serializable {

    private String prizeName;
    private String prizePic;//奖品图
    /**
     * Because an int defaults to 0, a message without this field reads as won; a missing value
     * cannot be told apart from 0.
     */
    private int joinStatus;//抽奖状态 0中奖,1未获奖
    private String vipId;
    private String liveActLotteryId;

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizePic() {
        return prizePic;
    }

    public void setPrizePic(String prizePic) {
        this.prizePic = prizePic;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getLiveActLotteryId() {
        return liveActLotteryId;
    }

    public void setLiveActLotteryId(String liveActLotteryId) {
        this.liveActLotteryId = liveActLotteryId;
    }
}
