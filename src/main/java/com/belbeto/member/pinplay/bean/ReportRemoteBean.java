/*
 * Holds one report record as strings: the content, business type and id, the reporter's vip id,
 * and the creator and updater ids and times.
 */
package com.belbeto.member.pinplay.bean;

/**
 * 描    述：举报返回实体
 */
public class ReportRemoteBean {
    public String reportContent;
    public String reportBizType;
    public String reportBizId;
    public String updateUid;
    public String updateTime;
    public String reportType;
    public String id;
    public String reportVipId;
    public String createUid;
    public String createTime;
}
