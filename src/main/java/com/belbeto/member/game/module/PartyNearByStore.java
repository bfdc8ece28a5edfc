/*
 * Serializable store entry holding an id, a short name, a logo and a raw distance double, each
 * tied to its JSON name by SerializedName. getDistance returns text from formatDistance, not the
 * stored number.
 */
package com.belbeto.member.game.module;

import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;

public class PartyNearByStore implements Serializable {

    @SerializedName("shopId")
    private String shopId; //门店Id
    @SerializedName("shopShort")
    private String shopShort;//门店简称
    @SerializedName("shopHeadLogo")
    private String shopHeadLogo;
    @SerializedName("distance")
    private double distance;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public String getShopHeadLogo() {
        return shopHeadLogo;
    }

    public void setShopHeadLogo(String shopHeadLogo) {
        this.shopHeadLogo = shopHeadLogo;
    }

    public String getDistance() {
        return formatDistance(distance);
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * At 1000 or more, the value is divided by 1000 through DecimalUtils with a third argument of
     * 2, trailing zeros are stripped, and "km" is appended. Below 1000, the int cast truncates
     * toward zero, so 999.9 shows as "999m" and 0.5 as "0m".
     */
    public String formatDistance(double distance) {
        if (distance >= 1000) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(distance, 1000.0, 2)) + "km";
        } else {
            int iDistance = (int) distance;
            return iDistance + "m";
        }
    }
}
