/*
 * Public-field record of a lottery prize and the viewer's join state, with isJoin and isReach held
 * as int flags.
 */
package com.belbeto.member.live2.room.bean;

/**
 * 抽奖详情
 */
public class LotteryDetailBean {
    /**
     * 是否已参与
     */
    public int isJoin;
    public String prizeName;
    public String prizePic;
    public int prizeNumber;
    public long prizeValue;
    public long kfNumber;
    /**
     * 是否达到参与条件
     */
    public int isReach;
    //参与方式
    public int joinType;
}
