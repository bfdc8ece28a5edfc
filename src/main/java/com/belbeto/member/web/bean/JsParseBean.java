/*
 * Public fields with no logic. Any field that is never assigned keeps its Java default: null for
 * the strings, and 0 for orderPrice and tabIndex.
 */
package com.belbeto.member.web.bean;

import java.io.Serializable;

/** Parameters an H5 page passes to the app. */
public class JsParseBean implements Serializable {
    public String id;
    public String orderId;
    public long orderPrice;
    public String shopId;
    public String shopName;
    public String shopAddress;
    public String shopLat;
    public String shopLng;
    public String phone;
    public String vipId;
    public int tabIndex;
    public String momentId;
    public String successStatus;
}
