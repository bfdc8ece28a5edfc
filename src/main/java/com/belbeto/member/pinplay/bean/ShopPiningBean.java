/*
 * Pairs a numeric play type with a display title.
 */
package com.belbeto.member.pinplay.bean;

/**
 * 描    述：跑团call实体
 */
public class ShopPiningBean {
    public int playType;
    public String title;
}
