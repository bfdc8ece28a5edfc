/*
 * Serializable holder of placement and shop details: the placement address and coordinates, a
 * count of visitable stores, the shop manager's mobile number, and the shop's name, address and
 * coordinates. Fields are plain values with no checks, so unset coordinates read as 0.0 and unset
 * text as null.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

public class LiveBroadcastInfo implements Serializable {

    /*** 安放地址 **/
    private String actPlaceAddr;
    /*** 安放地点纬度 **/
    private double actPlaceLat;
    /*** 安放地点经度 **/
    private double actPlaceLng;
    /*** 可拜访门店 **/
    private int availableActCount;
    /*** 店长手机号 **/
    private String headMobile;
    /*** 店铺名称 */
    private String shopName;
    /*** 店铺地址 */
    private String shopAddress;
    /*** 店铺纬度 */
    private double shopLat;
    /*** 店铺经度 */
    private double shopLng;

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    public double getActPlaceLat() {
        return actPlaceLat;
    }

    public void setActPlaceLat(double actPlaceLat) {
        this.actPlaceLat = actPlaceLat;
    }

    public double getActPlaceLng() {
        return actPlaceLng;
    }

    public void setActPlaceLng(double actPlaceLng) {
        this.actPlaceLng = actPlaceLng;
    }

    /**
     * Stored as given; no range is enforced, so negative counts pass through.
     */
    public int getAvailableActCount() {
        return availableActCount;
    }

    public void setAvailableActCount(int availableActCount) {
        this.availableActCount = availableActCount;
    }

    public String getHeadMobile() {
        return headMobile;
    }

    public void setHeadMobile(String headMobile) {
        this.headMobile = headMobile;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    /**
     * Shop coordinates are kept apart from the placement coordinates, so the two locations can
     * differ.
     */
    public double getShopLat() {
        return shopLat;
    }

    public void setShopLat(double shopLat) {
        this.shopLat = shopLat;
    }

    public double getShopLng() {
        return shopLng;
    }

    public void setShopLng(double shopLng) {
        this.shopLng = shopLng;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
