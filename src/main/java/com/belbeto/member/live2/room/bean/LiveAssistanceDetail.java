package com.belbeto.member.live2.room.bean;

/** 助力主页数据信息 */
public class LiveAssistanceDetail {
}
