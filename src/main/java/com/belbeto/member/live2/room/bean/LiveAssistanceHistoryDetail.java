package com.belbeto.member.live2.room.bean;

/** 互助历史详情 */
public class LiveAssistanceHistoryDetail {
}
