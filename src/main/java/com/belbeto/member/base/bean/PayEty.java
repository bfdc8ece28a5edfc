/*
 * Serializable order data with public fields; startActivity defaults to true, all others to Java
 * defaults.
 */
package com.belbeto.member.base.bean;

import java.io.Serializable;

public class PayEty implements Serializable {
    public String orderId;
    public String actId;
    public String payPlat;
    public long orderPrice;
    public int orderType;
    public String deliveryTime;
    public String shopId;
    public int playType;
    public boolean startActivity = true;
}
