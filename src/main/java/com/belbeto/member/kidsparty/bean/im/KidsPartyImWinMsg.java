/*
 * Holds a prize message: prize name and picture, a join status, a vipId and a lottery id, each
 * exposed through one plain getter and setter with no checks.
 */
package com.belbeto.member.kidsparty.bean.im;

import java.io.Serializable;

public class KidsPartyImWinMsg implements Serializable {

    private String  prizeName;
    private String  prizePic;
    /**
     * A primitive int, so it reads as 0 until set, while the String fields start as null.
     */
    private int  joinStatus;

    private String  vipId;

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
