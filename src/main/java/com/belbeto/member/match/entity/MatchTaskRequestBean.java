package com.belbeto.member.match.entity;

import java.util.List;

public class MatchTaskRequestBean {

    public String cityId;
    public String keyword;
    public int pageNum;
    public int pageSize;
    public double lat;
    public double lon;
    /**
     * These are Integer rather than int, so they can be null, while sort and pageNum default to 0.
     */
    public Integer distance; // 距离排序 1升序 2降序
    public Integer commissionType; // 佣金排序 1升序 2降序
    public List<String> taskPlayTypes; // 任务类型 分享走，单场，周期
    // 任务类型 1：免费任务,2:分享走,3:单场直播,4:周期直播
    public int sort; // 综合排序 1配置化排序会跟据机制变化 2是红包任务
}
