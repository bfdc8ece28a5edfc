/*
 * Holds a home play entry: icon, activity id, theme and remaining slots.
 */
package com.belbeto.member.pinplay.bean;

public class MyHomePlayBean {

    public String icon;
    public String playVipActId;
    public int remainNum;
    public String themeName;
}
