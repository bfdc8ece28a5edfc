/*
 * Adds live bidding state to a create bean: price, status, seconds left and bid records. Status
 * and seconds are linked, because reading the status or ticking the countdown can switch a bidding
 * item to finished.
 */
package com.belbeto.member.live2.variety.bean;

import android.text.TextUtils;

import java.util.List;

public class LiveBiddingGoodsBean extends LiveBiddingCreateBean {

    public static int type_bidding = 1;
    public static int type_not_start = 2;
    public static int type_finish = 3;
    public static int type_unsold = 4;

    private long bidPrice;
    private String vipAddress;
    private int bidingStatus; //竞拍状态：1：竞拍中，2：未开始，3：已结束
    private long leftSecond; //剩余秒
    private List<RecordData> bidRecordList;

    public List<RecordData> getBidRecordList() {
        return bidRecordList;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    /**
     * Adds num to the current price rather than replacing it; for example, 100 with num 10 becomes
     * 110.
     */
    public void setBidPrice(int num) {
        this.bidPrice += num;
    }

    public String getVipAddress() {
        return vipAddress;
    }

    public void setVipAddress(String vipAddress) {
        this.vipAddress = vipAddress;
    }

    /**
     * Before returning, turns bidding into finished and stores that when leftSecond is 0 or below,
     * so this getter can change state.
     */
    public int getType() {

        if (bidingStatus == type_bidding && leftSecond <= 0) {
            bidingStatus = type_finish;
        }
        return bidingStatus;
    }

    /**
     * Calls getType for each check; a status with no matching constant gives an empty string.
     */
    public String getTypeStr() {
        if (getType() == type_bidding) {
            return "竞拍中";
        } else if (getType() == type_not_start) {
            return "未开始";
        } else if (getType() == type_finish) {
            return "已结束";
        } else if (getType() == type_unsold) {
            return "流拍";
        }
        return "";
    }

    /**
     * Each call with a positive leftSecond adds 2 and keeps the result, so 10 returns 12 and a
     * second call returns 14. A zero or negative value is returned unchanged.
     */
    public long getSecond() {

        if (leftSecond > 0) {
            leftSecond += 2L;
        }
        return leftSecond;
    }

    public void setSecond(long second) {
        this.leftSecond = second;
    }

    public long getSecondMinus() {

        return leftSecond;
    }

    /**
     * Counts down one second and marks the item finished when the count reaches 0 or below; for
     * example, 1 goes to 0 and the status becomes finished.
     */
    public void setSecondMinus() {
        leftSecond--;
        if (leftSecond <= 0) {
            bidingStatus = type_finish;
        }
    }

    public void setType(int type) {
        bidingStatus = type;
    }


    public static class RecordData {

        private long bidPrice;
        private String avatar;
        private String nickname;
        private int rank;
        private String bidTime;

        public String getAvatar() {
            return avatar;
        }

        public long getBidPrice() {
            return bidPrice;
        }

        /**
         * Returns the second space-separated token of bidTime, or an empty string when bidTime is
         * null or empty.
         */
        public String getBidTime() {
            if (TextUtils.isEmpty(bidTime)) return "";

            String[] arr = bidTime.split(" ");
            return arr[1];
        }

        public String getNickname() {
            return nickname;
        }

        public int getRank() {
            return rank;
        }
    }

}
