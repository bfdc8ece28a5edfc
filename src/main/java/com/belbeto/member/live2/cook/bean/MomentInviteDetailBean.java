/*
 * Holds the invite detail that WomanCookPresenter.momentInviteDetail loads. Its helpers turn the
 * raw string rate and price into display text and the int charge flag into a boolean.
 */
package com.belbeto.member.live2.cook.bean;

import android.text.TextUtils;

import com.belbeto.member.tool.BigDecimalUtil;

import java.math.BigDecimal;

public class MomentInviteDetailBean {

    public String actId;
    public String actRelateId;
    public int chargeFlag;
    public  String signUpCommisionRate;
    public String posterUrl;
    public String themeName;
    public int actStatus;
    public String itemName;
    public String itemDesc;
    public String intro;
    public String holdShopId;
    public String holdShopMobile;
    public String actPlaceAddr;
    public String actPlaceLat;
    public String actPlaceLng;
    public String itemPrice;
    public String holdTime;
    public String holdShopLng;
    public String holdShopLat;
    public String holdShopSort;
    public String holdShopAddr;

    public Integer bottomStatus;
    public Integer topStatus;

    /**
     * Only the value 1 counts as charged; 0 or any other value gives false.
     */
    public boolean isChargeFlag() {
        return chargeFlag == 1;
    }

    /**
     * Divides by 100 and fixes two decimals before stripping zeros, so "1250" gives 12.50, then
     * "12.5%". The field must hold a non-null number, so check hasRate first. setScale(2) has no
     * rounding mode, so a quotient needing more than two decimals throws ArithmeticException:
     * "1.5" gives 0.015 and throws.
     */
    public String getRate() {
        return new BigDecimal(signUpCommisionRate).divide(new BigDecimal(100)).setScale(2).stripTrailingZeros().toPlainString()+"%";
    }

    public String getItemPrice() {
        if (TextUtils.isEmpty(itemPrice))return "";
        return BigDecimalUtil.getInstance().showPrice(itemPrice);
    }

    /**
     * Null or empty gives false, as do "0" and negatives; a non-numeric string makes parseDouble
     * throw NumberFormatException.
     */
    public boolean hasRate(){
        if (TextUtils.isEmpty(signUpCommisionRate))return false;
        return !(Double.parseDouble(signUpCommisionRate)<=0);
    }
}
