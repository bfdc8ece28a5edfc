/*
 * Serializable query parameters for a paged activity list.
 */
package com.belbeto.member.im.bean;

import java.io.Serializable;

public class GroupActParam implements Serializable {

    public int pageNum;//	页码
    public int pageSize;
    public int viewSide;//	查看端
    public String shopId;//	所在门店
    public Double lng;//	经度
    public Double lat;//	纬度
    public Integer actStatus;//	活动状态

    public int myFlag;//是否是我的活动
    /**
     * Only shopId and viewSide are set here; pageNum, pageSize and myFlag stay 0, and the boxed
     * lng, lat and actStatus stay null until the caller sets them.
     */
    public GroupActParam(String shopId, int viewSide) {
        this.shopId = shopId;
        this.viewSide = viewSide;
    }
}
