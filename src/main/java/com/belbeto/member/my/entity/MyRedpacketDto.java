/*
 * Holds paging values, sort items, an expiry flag, a keyword and a use status for a member uid,
 * each through a plain getter and setter.
 */
package com.belbeto.member.my.entity;

import java.util.List;

public class MyRedpacketDto {

    private String uid;
    /**
     * Primitive ints default to 0 when never set; nothing here checks that the page index or size
     * is positive.
     */
    private int pageIndex;
    /**
     * Null unless set; the setter stores the caller's list itself, so later changes to that list
     * show through.
     */
    private List<PageSortsItem> pageSorts;
    private int pageSize;
    /**
     * Defaults to false; the accessor pair is setIsExpire and isIsExpire.
     */
    private boolean isExpire;
    private String keyword;
    private int useStatus;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageSorts(List<PageSortsItem> pageSorts) {
        this.pageSorts = pageSorts;
    }

    public List<PageSortsItem> getPageSorts() {
        return pageSorts;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setIsExpire(boolean isExpire) {
        this.isExpire = isExpire;
    }

    public boolean isIsExpire() {
        return isExpire;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getUseStatus() {
        return useStatus;
    }
}
