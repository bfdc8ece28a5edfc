/*
 * Holds paging values, sort items, a shop id, a source code, a keyword and a use status for a
 * member uid, each through a plain getter and setter.
 */
package com.belbeto.member.my.entity;

import java.util.List;

public class SelectRedpacketDto {

    private String uid;
    /**
     * The page index and size default to 0 and are never checked.
     */
    private int pageIndex;
    /**
     * Null unless set; the setter keeps the caller's list, so later edits to it show here.
     */
    private List<PageSortsItem> pageSorts;
    private int pageSize;
    private String shopId;
    /**
     * A plain int with no named constants here; it is 0 when unset, and any value passes through
     * unchecked.
     */
    private int redPacketSource;
    private String keyword;
    private int useStatus;

    public void setUid(String uid){
        this.uid = uid;
    }

    public String getUid(){
        return uid;
    }

    public void setPageIndex(int pageIndex){
        this.pageIndex = pageIndex;
    }

    public int getPageIndex(){
        return pageIndex;
    }

    public void setPageSorts(List<PageSortsItem> pageSorts){
        this.pageSorts = pageSorts;
    }

    public List<PageSortsItem> getPageSorts(){
        return pageSorts;
    }

    public void setPageSize(int pageSize){
        this.pageSize = pageSize;
    }

    public int getPageSize(){
        return pageSize;
    }

    public void setShopId(String shopId){
        this.shopId = shopId;
    }

    public String getShopId(){
        return shopId;
    }

    public void setRedPacketSource(int redPacketSource){
        this.redPacketSource = redPacketSource;
    }

    public int getRedPacketSource(){
        return redPacketSource;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public String getKeyword(){
        return keyword;
    }

    public void setUseStatus(int useStatus){
        this.useStatus = useStatus;
    }

    public int getUseStatus(){
        return useStatus;
    }
}
