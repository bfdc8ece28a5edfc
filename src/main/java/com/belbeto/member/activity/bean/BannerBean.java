package com.belbeto.member.activity.bean;

import java.io.Serializable;

/** A banner picture with its link (linkType says how to open linkUrl). */
public class BannerBean implements Serializable {
    private String imageUrl;
    private String linkUrl;
    private int linkType;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLinkType() {
        return linkType;
    }
}
