/*
 * Describes one media item of a moment: its URL, pixel size, sort order and a duration. Helpers
 * format a time value and build a cover image address from the media URL.
 */
package com.belbeto.member.live2.dynamic.bean;

import com.belbeto.member.tool.UrlUtil;

import java.util.Locale;

public class MediaListVo {

    /**
     * createTime : 2020-01-16T10:00:15.510Z
     * momentId : 434
     * mediaHeight : 0
     * mediaType : 1
     * mediaUrl : www.baidu.com
     * mediaWidth : 0
     * sortNo : 0
     */

    public String createTime;
    /**
     * Only the four-argument constructor sets the duration, and the other constructors leave it 0.
     */
    public long duration;
    public String momentId;
    public int mediaHeight;
    public int momentType;
    public String mediaUrl;
    public int mediaWidth;
    public int sortNo;

    public MediaListVo(){

    }

    public MediaListVo(int mediaHeight, int mediaWidth, String mediaUrl) {
        this.mediaHeight = mediaHeight;
        this.mediaWidth = mediaWidth;
        this.mediaUrl = mediaUrl;
    }

    public MediaListVo(int mediaHeight, int mediaWidth, String mediaUrl, long duration) {
        this.mediaHeight = mediaHeight;
        this.mediaWidth = mediaWidth;
        this.mediaUrl = mediaUrl;
        this.duration = duration;
    }

    /**
     * Treats the value as seconds. For example, 3725 splits into 1 hour, 2 minutes and 5 seconds
     * and prints 1:02:05, while 125 has no hours and prints 02:05.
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
     * Adds a video-snapshot query to the converted URL, asking for a jpg frame at time 0, so a
     * video can show a cover without a separate image file.
     */
    public String getCoverUrl(){
        return UrlUtil.getConversionUrl(mediaUrl)+"?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto";
    }
}
