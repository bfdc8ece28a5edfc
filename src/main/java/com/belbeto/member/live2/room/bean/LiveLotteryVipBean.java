/*
 * Holds one member's lottery entry in a live broadcast: who took part, the join status, the prize
 * details, the win time and record timestamps. All are public fields with no accessors, and unlike
 * its neighbours the class is not Serializable.
 */
package com.belbeto.member.live2.room.bean;

public  class LiveLotteryVipBean {
    public String avatar;
    public String createTime;
    public String createUid;
    public String id;
    public int joinStatus;
    public String liveActLotteryId;
    public String liveBroadcastId;
    public String mobile;
    public String nickname;
    public String prizeName;
    public int  prizeNumber;
    public String prizePic;
    public String prizeValue;
    public String updateTime;
    public String updateUid;
    public String vipId;
    public String winTime;
}
