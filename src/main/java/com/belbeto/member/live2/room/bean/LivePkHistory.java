/*
 * Public-field record of one PK entry: theme, suportNum, launchTime, pkId.
 */
package com.belbeto.member.live2.room.bean;

public class LivePkHistory {
    public String theme;
    public int suportNum;

    public String launchTime;
    public long pkId;//pk的id
}
