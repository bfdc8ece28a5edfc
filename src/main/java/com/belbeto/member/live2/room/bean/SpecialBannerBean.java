package com.belbeto.member.live2.room.bean;

public class SpecialBannerBean {
    public int linkType;//跳转类型
    /**
     * anchorId is a long here, while other beans carry anchor ids as strings.
     */
    public long anchorId;//主播id
    public String linkUrl;//跳转地址链接
    public String imageUrl;//图标地址
    public int liveType;//直播类型
    public int bannerType;//图标类型
    public int sort;//展示顺序
}
