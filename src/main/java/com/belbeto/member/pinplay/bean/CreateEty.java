/*
 * Serializable request body for creating an activity. Most values, including coordinates, age
 * limits, head counts, price, order source and audit flag, are carried as strings, so callers must
 * turn numbers into text before setting them. Only playModel and prioritySexType are ints. The
 * lists carry image and video references, expectation ids and GiftBean entries.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;
import java.util.List;

public class CreateEty implements Serializable {
    public String playShopActId;
    public String playTypeId;
    public String playComboId;
    public String cityId;
    public String locationAdCode;
    public String actStartTime;
    public String applyEndTime;
    public String actPlaceName;
    public String actPlaceLat;
    public String actPlaceLng;
    public String actIntro;
    public String limitSexType;
    public String limitMinAge;
    public String limitMaxAge;
    public String limitNum;
    public String orderSource;
    public String needAuditFlag;
    public String groupVipId;
    public String groupNickname;
    public String groupMobile;
    public String shopId;

    public String themeName;


    public String payMethodType;//联盟支付：coin为零，微信支付：coin为零，卡扣：coin为零，代扣：coin不为零

    public String planPrice;
    public String couponRelaId;

    public List<String> actImageList;
    public List<String> actVideoList;
    public List<String> expectIds;
    public List<GiftBean> giftList;

    public int playModel;
    public int prioritySexType;//优先看见男女

    public String limitManNum;
    public String limitWomanNum;


}
