/*
 * Public fields with no logic. Being Serializable, it can travel in an Intent or Bundle. holdTime
 * and signUpStartTime are plain strings, not parsed times.
 */
package com.belbeto.member.web.bean;

import java.io.Serializable;

/** An on-site activity for sharing and its poster. */
public class SignUpActInfoBean implements Serializable {
    public String id;
    public String shareId;
    public String orderId;
    public int shareH5Type;
    public String shareContent;
    public String sharePicUrl;
    public String sunCode;
    public int actType;
    public String themeName;
    public String holdTime;
    public String signUpStartTime;
    public String posterUrl;
    public String actPlaceAddr;
}
