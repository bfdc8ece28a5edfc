/*
 * Publish request that adds an activity type, a broadcast id and a place; the coordinates are
 * boxed, so either may be null.
 */
package com.belbeto.member.match.entity;

import com.belbeto.member.live2.dynamic.bean.MediaListVo;

import java.util.List;

public class MatchPublishMomentEty {
    public String content;
    public int momentType;
    public int activityType;
    public String liveBroadcastId;
    public Double placeLat;
    public Double actPlaceLng;
    public String placeAddr;
    public List<MediaListVo> mediaList;
}
