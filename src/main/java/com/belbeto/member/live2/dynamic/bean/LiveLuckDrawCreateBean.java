/*
 * Request body for creating a live lucky draw. Its public fields are filled one by one after the
 * empty constructor, or mostly at once through the seven-argument one.
 */
package com.belbeto.member.live2.dynamic.bean;

public class LiveLuckDrawCreateBean {

    /**
     * duration : 0
     * joinType : 1
     * liveBroadcastId : 117
     * prizeName : 不好了我家具脱
     * prizeNumber : 1
     * prizePic :
     * prizeValue : 3.8
     * anchorId : 68
     * kfNumber : 0
     * kfTotal : 300
     */
    public int duration;
    public int joinType;
    public long liveBroadcastId;
    public String prizeName;
    public int prizeNumber;
    public String prizePic;
    public float prizeValue;
    /**
     * Neither constructor sets this field, so assign it after building the object.
     */
    public long anchorId;
    /**
     * The two kf counts are boxed Long, so they stay null when left out, while the primitive
     * fields fall back to 0.
     */
    public Long kfNumber; //可选, 助力数
    public Long kfTotal; //可选, 助力总数

    public LiveLuckDrawCreateBean(){}

    public LiveLuckDrawCreateBean(int duration, int joinType, long liveBroadcastId, String prizeName, int prizeNumber, String prizePic, float prizeValue) {
        this.duration = duration;
        this.joinType = joinType;
        this.liveBroadcastId = liveBroadcastId;
        this.prizeName = prizeName;
        this.prizeNumber = prizeNumber;
        this.prizePic = prizePic;
        this.prizeValue = prizeValue;
    }

}
