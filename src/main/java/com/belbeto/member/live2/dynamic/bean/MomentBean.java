/*
 * Models one moment post: its text, author, review and publish fields, and a list of media. Its
 * item type chooses the row layout from the media. A video moment gets one layout, and an image
 * moment gets one of four layouts by picture count.
 */
package com.belbeto.member.live2.dynamic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Locale;

/**
 * desc    : 朋友圈
 */
public class MomentBean implements MultiItemEntity {

    public static final int LIVE_CHILD_IMAGE_1 = 1;//1张图片子布局
    public static final int LIVE_CHILD_IMAGE_2 = 2;//2张图片子布局
    public static final int LIVE_CHILD_IMAGE_3 = 3;//3张图片子布局
    public static final int LIVE_CHILD_IMAGE_4 = 4;//其他张图片子布局
    public static final int LIVE_CHILD_IMAGE_5 = 5;//视频图片子布局

    /**
     * Only momentType is set here, so mediaList stays null until filled, and getItemType reads it
     * for every type except 2.
     */
    public MomentBean(int momentType){
        this.momentType = momentType;
    }

    /**
     * content : 省赚客是中国领先的互惠生活平台，产生海量的生活信息，通过数据智能技术帮助用户发现自己喜爱的生活，也助力商户提高生意效率，成倍提升业绩。
     * createTime : 2019-12-31T06:07:14.318Z
     * id : 6
     * momentType : 1
     * vipId : 8
     */
    public String content;
    public String createTime;
    public String id;
    public String vipId;
    public String nickname;
    public int reviewState; //审核状态 1.待审核 2.审核拒绝 3.审核成功
    public String rejectReason;//拒绝原因
    public String rejectReasonStr;//拒绝原因描述
    public String likeCount; //点赞数
    public int publishState; //发布状态
    public int heat;
    public String mobile;
    public List<MediaListVo> mediaList;
    public int momentType;
    public String liveBroadcastId;
    public int openState;//公开状态，1公开 2隐藏

    /**
     * Uses the same seconds-based split as MediaListVo: 59 prints 00:59, and 3600 prints 1:00:00.
     */
    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs % 60;
        int minutes = (timeMs / 60) % 60;
        int hours = timeMs / 3600;
        if (hours>0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, totalSeconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, totalSeconds);
        }
    }

    /**
     * Type 2 goes straight to the video layout without reading mediaList. Any other type counts
     * the media: 3 images give LIVE_CHILD_IMAGE_3 and 7 give LIVE_CHILD_IMAGE_4. A null list
     * throws NullPointerException here.
     */
    @Override
    public int getItemType() {
        if(momentType == 2){
            return LIVE_CHILD_IMAGE_5;
        }else{
            if(mediaList.size() == 1){
                return LIVE_CHILD_IMAGE_1;
            }else if(mediaList.size() == 2){
                return LIVE_CHILD_IMAGE_2;
            }else if(mediaList.size() == 3){
                return LIVE_CHILD_IMAGE_3;
            }else if(mediaList.size()>=4){
                return LIVE_CHILD_IMAGE_4;
            }
        }
        // Only an empty media list reaches this line, and it is shown with the one-image layout.
        return LIVE_CHILD_IMAGE_1;
    }
}
