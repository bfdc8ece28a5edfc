/*
 * Holds one home-page banner entry: an image address, a display type, and optional title, color
 * and link fields read through getters. The constructor sets only imageUrl and type, and the
 * remaining fields stay at their defaults unless populated some other way.
 */
package com.belbeto.member.home.module;

import com.belbeto.member.tool.CacheHelp;

public class BannerEty {

    private String id;
    private String imageUrl;
    private String title;
    private String activityImage;
    private String bgColor;
    private String linkUrl;
    private int linkType;
    private int type;//1代表普通图片2代表gif

    public BannerEty(String imageUrl, int type) {
        this.imageUrl = imageUrl;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        // Any value containing "http" anywhere is returned unchanged. Anything else is treated as
        // a relative path and prefixed with the cached OSS domain, so "img/a.png" becomes
        // getOssDomain() + "img/a.png".
        if(imageUrl.contains("http")){
            return imageUrl;
        }
       return CacheHelp.instance().getOssDomain() + imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLinkType() {
        return linkType;
    }
}
