/*
 * Request parameters for the nearby-people query, filled through setters only. Paging and group
 * are plain values, and every coordinate is a boxed Double, so a coordinate left unset stays null
 * rather than 0.
 */
package com.belbeto.member.game.module;

/**
 * Query of the nearby-people list: paging, group, own position and an optional query position.
 */
public class NearbyUserDto {
    private int pageNum;
    private int pageSize;
    private String groupSn;
    /**
     * lat/lon, currentLat/currentLng and queryLat/queryLng are three separate coordinate pairs,
     * and setting one pair leaves the other two untouched.
     */
    private Double lat;
    private Double lon;
    private Double currentLat;
    private Double currentLng;
    private Double queryLat;
    private Double queryLng;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setGroupSn(String groupSn) {
        this.groupSn = groupSn;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setCurrentLat(Double currentLat) {
        this.currentLat = currentLat;
    }

    public void setCurrentLng(Double currentLng) {
        this.currentLng = currentLng;
    }

    public void setQueryLat(Double queryLat) {
        this.queryLat = queryLat;
    }

    public void setQueryLng(Double queryLng) {
        this.queryLng = queryLng;
    }
}
