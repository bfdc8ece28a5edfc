/*
 * Request data whose public fields are filled by callers. vipId is taken from the cached user id
 * when the object is created. The two transient fields are skipped by Java serialization.
 */
package com.belbeto.member.match.entity;

import com.belbeto.member.tool.CacheHelp;

import java.io.Serializable;

public class CreateArtRequsetBean implements Serializable {
    public String signUpActId;
    public String cityId;
    public String shopId;
    public String taskIntro;
    public String taskPlaceAddr;
    public String taskPlaceLat;
    public String taskPlaceLng;
    public String vipId = CacheHelp.instance().getUserId();
    public String title;
    public String liveMerchantTaskId;
    public String liveStartTime;
    public String liveEndTime;
    public long commissionAmount;

    public transient MatchShopBean matchShopBean;
    public transient MatchActAssignBean signUpActAssignVO;

}
