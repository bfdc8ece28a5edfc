package com.belbeto.member.live2.dynamic.bean;

import java.util.List;

/**
 * desc  : 发布朋友圈
 */
public class PublishMomentEty {
    /**
     * Publish request. momentType 2 matches the video layout in MomentBean.
     */
    public String content;
    public List<MediaListVo> mediaList;
    public int momentType;//类型 1.普通 2.视频
    public String liveBroadcastId;//场次ID 视频时必传
}
