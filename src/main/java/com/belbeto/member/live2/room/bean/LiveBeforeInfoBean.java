/*
 * Carries the settings for starting a live broadcast, such as cover, title, merchant flag, shop
 * and anchor IDs, an existing broadcast ID, live type, device, location, clarity and a proxy flag.
 * The cover file picked on the device is kept out of serialization. isResumeLive uses liveType,
 * broadcastId and the proxy flag to decide whether the stored broadcast counts as one to resume.
 */
package com.belbeto.member.live2.room.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * Description:马上直播的实体类
 */

public class LiveBeforeInfoBean implements Serializable {

    /**
     * 封面（单个图片）
     */
    private String roomCover;
    /**
     * 标题
     */
    private String roomTitle;
    /**
     * 是否商品直播  1是 0否
     */
    private int isMerchant;
    private String shopId;
    private String anchorId;
    private String broadcastId;
    private int liveType;
    // The cover picked on the device; never part of the JSON.
    private transient File file;
    private int deviceType;
    private double actPlaceLat;
    private double actPlaceLng;
    private String actPlaceAddr;
    private int liveClarity;
    /**
     * Compared with the argument of isResumeLive only when the caller is acting as a proxy.
     */
    private int proxyBroadcastFlag;

    public String getShopId() {
        // A shop ID of "0" reads as null, so callers see no shop rather than shop 0; null and
        // every other value are returned as stored.
        if (TextUtils.equals(shopId, "0")) return null;
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public int getIsMerchant() {
        return isMerchant;
    }

    public void setIsMerchant(int isMerchant) {
        this.isMerchant = isMerchant;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public int getLiveClarity() {
        return liveClarity;
    }

    public void setLiveClarity(int liveClarity) {
        this.liveClarity = liveClarity;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * As proxy, only liveType 3 with a non-empty broadcastId can qualify, and then only if the
     * passed flag equals the stored one, e.g. stored flag 1 with argument 1 gives true, argument 0
     * gives false. Otherwise liveType 1 or 2 with a non-empty broadcastId gives true and the flag
     * argument is ignored.
     */
    public boolean isResumeLive(boolean isProxy, int proxyBroadcastFlag) {
        if (isProxy) {
            if (liveType == 3 && !TextUtils.isEmpty(broadcastId)) {
                return proxyBroadcastFlag == this.proxyBroadcastFlag;
            }
            return false;
        }
        return (liveType == 1 || liveType == 2) && !TextUtils.isEmpty(broadcastId);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * 设备类型
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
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

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    public int getProxyBroadcastFlag() {
        return proxyBroadcastFlag;
    }

    public void setProxyBroadcastFlag(int proxyBroadcastFlag) {
        this.proxyBroadcastFlag = proxyBroadcastFlag;
    }
}
