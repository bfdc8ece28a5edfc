/*
 * Holds one order's detail as public fields with no logic, read and written directly. Every field
 * except actStatus, subActType and orderStatus is a String.
 */
package com.belbeto.member.match.entity;

public class SiteOrderDetailBean {

    public   String themeName;
    public   String posterUrl;
    public   String createTime;
    public   String holdTime;
    public   int actStatus;
    public   String orderSn;
    public   String vipId;
    public   String mobile;
    public   String nickName;
    public   int subActType;
    public   String itemImage;
    public   String itemName;
    public   String itemDesc;
    public   String orderPrice;
    public   int orderStatus;
    public   String signUpActId;
    public   String signUpEndTime;


}
