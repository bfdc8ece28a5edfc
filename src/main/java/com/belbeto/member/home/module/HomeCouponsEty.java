/*
 * Holds home coupon display data: an image address, an isHas int flag, and long and short banner
 * addresses, all read through getters.
 */
package com.belbeto.member.home.module;

public class HomeCouponsEty {

    private String imageUrl;
    private int isHas;
    private String planLongBanner;
    private String planShortBanner;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsHas() {
        return isHas;
    }

    public String getPlanLongBanner() {
        return planLongBanner;
    }

    public String getPlanShortBanner() {
        return planShortBanner;
    }
}
