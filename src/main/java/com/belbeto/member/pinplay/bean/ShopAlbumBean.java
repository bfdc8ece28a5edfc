/*
 * Holds a shop's head-logo image URLs and business-license image URLs.
 */
package com.belbeto.member.pinplay.bean;

import java.util.List;

/**
 * 描    述：商家相册实体
 */
public class ShopAlbumBean {
    public List<String> shopHeadLogos;
    public List<String> businessLicense;
}
