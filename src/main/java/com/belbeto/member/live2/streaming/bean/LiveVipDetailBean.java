/*
 * Extends LiveBean with follow state, anchor status, a pull-stream URL set, preview intro, preview
 * time and a preview-product flag. getPullStreamUrl writes the inherited clarity cap into the
 * PullStreamUrl before returning it. getFlvUrl then chooses between that pull URL and the
 * variety-show mixed address by device type.
 */
package com.belbeto.member.live2.streaming.bean;

/**
 * 用户直播详情
 */
public class LiveVipDetailBean extends LiveBean {
    private boolean isFocus;
    private int anchorStatus;// 0未开播 1 开播了
    private PullStreamUrl pullStreamUrl;
    //预播简介
    private String previewIntro;
    //预播时间
    private String previewStartTime;

    //是否有预播商品
    private int isHavePreviewProduct;


    public PullStreamUrl getPullStreamUrl() {
        // Re-applies getLiveClarity on every call, so a later change to the inherited clarity
        // takes effect on the next read.
        if (pullStreamUrl != null) {
            pullStreamUrl.setMaxClarity(getLiveClarity());
        }
        return pullStreamUrl;
    }

    public void setPullStreamUrl(PullStreamUrl pullStreamUrl) {
        this.pullStreamUrl = pullStreamUrl;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public String getPreviewIntro() {
        return previewIntro;
    }

    public void setPreviewIntro(String previewIntro) {
        this.previewIntro = previewIntro;
    }

    public String getPreviewStartTime() {
        return previewStartTime;
    }

    public void setPreviewStartTime(String previewStartTime) {
        this.previewStartTime = previewStartTime;
    }

    public int getIsHavePreviewProduct() {
        return isHavePreviewProduct;
    }

    public void setIsHavePreviewProduct(int isHavePreviewProduct) {
        this.isHavePreviewProduct = isHavePreviewProduct;
    }

    public String getFlvUrl() {
        try {
            // 设备类型 0 走拉流地址，其余走综艺混流地址
            if (getDeviceType() == 0) {
                // For example, with type 3 and getLiveClarity() 1, the type is capped to 1 and the
                // fluent URL is returned. A null pullStreamUrl throws here and the result becomes
                // "".
                return getPullStreamUrl().getPullUrl();
            } else {
                // Throws if getVarietyShowVO() is null, and the catch turns that into "".
                return getVarietyShowVO().getMixedFlowAddr();
            }
        } catch (Exception e) {
            // Any failure on either branch gives an empty string instead of propagating.
            return "";
        }
    }
}
