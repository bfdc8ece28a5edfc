/*
 * Parameters for a paged order-list query: the member id, page number and size, and a status
 * filter. orderSource starts at 1 and has no setter here, so it stays 1 for any instance built
 * through this class.
 */
package com.belbeto.member.order.entity;

public class OrderListDto {
    private String vipId;
    private int pageSize;
    private int orderStatus;
    private int pageNum;
    private int orderSource=1;

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }


    public String getVipId() {
        return vipId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPageNum() {
        return pageNum;
    }
}
