package com.belbeto.member.pinplay.bean;

/**
 * 描    述：新的一期播报
 */
public class RandomHotBean {
    //播报文本
    public String themeContent;
}
