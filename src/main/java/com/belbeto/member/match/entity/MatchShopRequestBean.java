/*
 * Query parameters for a paged shop search: city, page, coordinates, a name filter and optional
 * boxed sort settings.
 */
package com.belbeto.member.match.entity;

public class MatchShopRequestBean {
    //    城市编码
    public String cityId;
    public int pageNum;
    public int pageSize;
    public double lat;
    public double lon;
    public String shopName;
    //    排序字段 1:距离最近,2:收入优先,3:任务多的优先
    public Integer sortBy;
    //    排序规则 1：正序 0：倒序
    public Integer distance;

}
