package com.belbeto.member.pinplay.bean;

/**
 * 描    述：玩法中心，刷新核销二维码返回实体
 */
public class RefreshQrcodeBean {
    /**
     * 混券id
     */
    public String varietyOrderId;
    /**
     * 核销码
     */
    public String writeOffCode;
    /**
     * 核销二维码
     */
    public String writeOffQrcode;
}
