package com.belbeto.member.live2.room.bean;

/** 互助历史 */
public class LiveAssistanceHistory {
    /*** 主键ID* */public long assistanceId;
    /*** 主题* */public String theme;
    /*** 开始时间* */public String launchTime;
    /*** 助力次数* */public int assistanceNum;
}
