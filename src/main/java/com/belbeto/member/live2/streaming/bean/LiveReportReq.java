package com.belbeto.member.live2.streaming.bean;

import java.io.File;
import java.util.List;

/**
 * 举报直播间
 */
public class LiveReportReq {
    //举报场景id(reportBizType 0、1、3、4)，举报主播id(reportBizType 2)
    public String reportBizId;
    //0：图文直播;1：用户录播(回播);2：公会录播;3：主播录播; 4：综艺录播；
    // 广场回播reportBizType = 1，关注回播reportBizType = 3，公会回播reportBizType = 0
    public String reportBizType;
    public String reportContent;//色情、不适、封面夸大、辱骂、垃圾广告、欺诈、骚扰等
    public String reportName;//举报主播微信昵称
    public String reportType; // 0：主播;1：场次
    /**
     * Files sent with the report. The other fields are strings even where they hold numeric codes.
     */
    public List<File> list;
}
