/*
 * Extends PersonMainInfoBean with a shop id, a background image and an int admin flag. It derives
 * a location string from the inherited province and city.
 */
package com.belbeto.member.live2.streaming.bean;

import android.text.TextUtils;

import com.belbeto.member.my.entity.PersonMainInfoBean;

public class LiveOnlineCard extends PersonMainInfoBean {
    private String shopId;
    private String bgImage;
    /**
     * An int flag rather than a boolean like LiveOnlineBean.isAdmin; its values are not
     * interpreted here.
     */
    private int adminFlag;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    /** "province·city" as in LiveFansBean.getIp(); "" when either part is missing. */
    public String getIp() {
        // For example, province "A" and city "B" give "A·B", while province "A" with a null or
        // empty city gives "".
        return TextUtils.isEmpty(getProvince()) || TextUtils.isEmpty(getCity()) ? "" : getProvince() + "·" + getCity();
    }

    public int getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(int adminFlag) {
        this.adminFlag = adminFlag;
    }
}
