package com.belbeto.member.pinplay.bean;

/**
 * Poster and mini-program card data for inviting a guest to an activity.
 */
public class InviteGuestShareBean {
    private String title;
    private String shareImageUrl;
    private String shareQrCodeUrl;
    private String actStartTime;
    private String actEndTime;

    public String getTitle() {
        return title;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareQrCodeUrl() {
        return shareQrCodeUrl;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }
}
