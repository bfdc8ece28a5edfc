/*
 * Groups one shop's products for a live session: the products on sale in the broadcast and those
 * shown in its preview, along with the shop's id and short name, a plan title and a product flag.
 * It is a plain Serializable holder whose getters return whatever was set, including null.
 */
package com.belbeto.member.live2.room.bean;

import com.belbeto.member.live2.streaming.bean.LivePreviewGoodsBean;

import java.io.Serializable;
import java.util.List;

public class LiveGoods implements Serializable {
    private String shopShort;
    private String shopId;
    private List<LiveGoodsDTO> broadcastProductList;
    private List<LivePreviewGoodsBean> previewProductList;
    /**
     * Boxed, so it is null when never set. Unboxing it to a primitive boolean would then throw a
     * NullPointerException.
     */
    private Boolean liveProductFlag;
    private String planTitle;

    public Boolean getLiveProductFlag() {
        return liveProductFlag;
    }

    public void setLiveProductFlag(Boolean liveProductFlag) {
        this.liveProductFlag = liveProductFlag;
    }

    public List<LiveGoodsDTO> getBroadcastProductList() {
        return broadcastProductList;
    }

    public void setBroadcastProductList(List<LiveGoodsDTO> broadcastProductList) {
        this.broadcastProductList = broadcastProductList;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public List<LivePreviewGoodsBean> getPreviewProductList() {
        return previewProductList;
    }

    public void setPreviewProductList(List<LivePreviewGoodsBean> previewProductList) {
        this.previewProductList = previewProductList;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }
}
