/*
 * Serializable confirmation data for creating a play. It holds play type info, user contact, pay
 * method and flags, coin and currency amounts as ints, a coupon choice, the combo, shop, birthday
 * and gift list, all as public fields without logic.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;
import java.util.List;

public class CreateConfirmBean implements Serializable {
    public String playTypeImg;
    public String playType;

    public String nickname;
    public String mobile;
    public int kfImbalance;
    public String payMethod;
    public int kfAmount;//柯芳币
    public int amount;//人民币
    public int payFlag;//1卡扣款2代扣3微信支付
    public CouponChooseVOBean couponChooseVO;
    public int certifyFlag;//是否实名0否1 是
    public MenuBean playCombo;
    public String shopId;
    public int adequateFlag;
    public String birthday;
    public List<GiftBean> giftVOList;

}
