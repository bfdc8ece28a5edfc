package com.belbeto.member.live2.dynamic.bean;

import java.util.List;

/**
 * Row model for LiveMostMomentProvider. It carries playback clips in itemList and moments in
 * momentList. liveType here runs from 1 to 4.
 */
public class PlaybackBean {
    /**
     * anchorId : 0
     * buyFlag : false
     * hideBackFlag : false
     * itemList : [{"cover":"","num":0,"playBackId":0,"popularity":"","videoUrl":""}]
     * itemType : 1
     * liveBroadcastId : 0
     * liveDuration : 0
     * startTime : 0
     * liveType : 2 播放的类型：1-直播间-普通直播 2-直播间-竞拍直播 3-直播间-弹幕直播 4-普通直播间

     * title : 豪华精彩集锦回放
     */

    public long anchorId;
    public boolean buyFlag;
    public boolean hideBackFlag;
    public int itemType;
    public long liveBroadcastId;
    public long liveDuration;
    public long startTime;
    public int liveType;
    public String title;
    public String liveStartFormat;
    public List<PlaybackItemBean> itemList;
    public List<MomentBean> momentList;

}
