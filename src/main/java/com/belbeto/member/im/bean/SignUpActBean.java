/*
 * Plain public-field holder for an activity sign-up record. Unlike the other beans here, it is not
 * Serializable.
 */
package com.belbeto.member.im.bean;

public class SignUpActBean {

    public String id;
    public String themeName;
    public String posterUrl;
    public int actType;
    public int actStatus;
    public String holdTime;
    public String actPlaceAddr;
    public String signUpStartTime;
    public String signUpEndTime;



}
