/*
 * Payload for a new post: text, place with coordinates, an ordered media list and the linked
 * activity ids.
 */
package com.belbeto.member.pinplay.bean;

import java.util.List;

public class PublishEty {
    public String content;         //文本内容
    public String location;        //位置
    /**
     * Boxed, so the coordinates can be left null, unlike a primitive double.
     */
    public Double locationLat;
    public Double locationLng;
    public List<MediaDTOListBean> mediaDTOList; // 媒体文件列表
    public String playVipActId; //   拼玩记录id
    public String childActId; //   异业日历id

    /**
     * Its fields are package-private and set only through the constructors; the three-argument one
     * leaves duration at 0, as for a picture.
     */
    public static class MediaDTOListBean {
        public MediaDTOListBean(String mediaType, String mediaUrl, String sortNo) {
            this.mediaType = mediaType;
            this.mediaUrl = mediaUrl;
            this.sortNo = sortNo;
        }

        public MediaDTOListBean(String mediaType, String mediaUrl, String sortNo, long duration) {
            this.mediaType = mediaType;
            this.mediaUrl = mediaUrl;
            this.sortNo = sortNo;
            this.duration = duration;
        }

        String mediaType; // 0:视频 1:图片
        String mediaUrl;        //媒体文件路径
        String sortNo;     // 媒体文件顺序
        long duration; //视频时长,毫秒
    }


}
