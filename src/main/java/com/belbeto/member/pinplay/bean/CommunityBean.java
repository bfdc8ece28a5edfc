/*
 * Serializable post record used as a MultiItemEntity in a list. It holds the text, author fields,
 * comment and support counts, support and follow flags, location, mood data and nested holders for
 * media, a linked activity, VIP images and a linked play. getItemType returns the constant 100, so
 * every post shares one view type. Media items convert their stored URL through UrlUtil whenever
 * getMediaUrl is called.
 */
package com.belbeto.member.pinplay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.tool.UrlUtil;

import java.io.Serializable;
import java.util.List;

public class CommunityBean implements Serializable, MultiItemEntity {


    public String id;
    public String vipId;
    public String content;
    /**
     * Returns an empty string whatever the content; no field backs a video title.
     */
    public String getVideoTitle() {
        return "";
    }
    public List<MediaDTOListBean> mediaDTOList;
    public String nickname;
    public String avatar;
    public int commentCount;
    public int supportCount;
    public int supportFlag;
    public ChildActSocialVO childActSocialVO;
    public PostVipVOBean postVipVO;
    public PostPlayVOBean postPlayVO;


    public String location;//动态位置
    public double locationLng;//经度
    public double locationLat;//纬度
    public int playModel;
    public int certifyFlag;//是否认证


    /**
     * The four mood fields are private and reached only through their getters and setters, unlike
     * the public fields around them.
     */
    private String moodStateId;
    private String moodName;
    private String moodIcon;
    private String moodContent;

    public int followStatus;

    public String getMoodStateId() {
        return moodStateId;
    }

    public void setMoodStateId(String moodStateId) {
        this.moodStateId = moodStateId;
    }

    public String getMoodName() {
        return moodName;
    }

    public void setMoodName(String moodName) {
        this.moodName = moodName;
    }

    public String getMoodIcon() {
        return moodIcon;
    }

    public void setMoodIcon(String moodIcon) {
        this.moodIcon = moodIcon;
    }

    public String getMoodContent() {
        return moodContent;
    }

    public void setMoodContent(String moodContent) {
        this.moodContent = moodContent;
    }

    public String createTime;//动态创建时间
    /**
     * A long playback position held beside the server data; it is 0 until a caller writes it.
     */
    public long lastVideoPos;


    /**
     * Constant 100 regardless of content, so no post can request a different layout through this
     * method.
     */
    @Override
    public int getItemType() {
        return 100;
    }

    /**
     * Linked play summary: cover type and URL, theme name and the play activity id.
     */
    public static class PostPlayVOBean implements Serializable{
        public String coverType;
        public String coverUrl;
        public String themeName;
        public String playVipActId;

    }



    public static class PostVipVOBean  implements Serializable{
        public String headImage;
        public String vipImage;
    }

    /**
     * Linked activity summary: the title, intro URL, place address, child activity id and owner
     * vipId.
     */
    public static  class ChildActSocialVO  implements Serializable{
        public String title;//活动链接标题
        public String introUrl;//活动链接地址
        public String actPlaceAddr;//活动地址
        public String childActId;
        public String vipId;
    }


    public static class MediaDTOListBean implements Serializable {
        public String sortNo;
        public int mediaType;//0 图片 1 视频
        public String mediaUrl;

        /**
         * The only constructor needs all three values, so the class has no no-argument
         * constructor.
         */
        public MediaDTOListBean(String sortNo, int mediaType, String mediaUrl) {
            this.sortNo = sortNo;
            this.mediaType = mediaType;
            this.mediaUrl = mediaUrl;
        }

        /**
         * Returns the result of UrlUtil.getConverImageUrl rather than the raw field, so code that
         * reads mediaUrl directly gets the unconverted value.
         */
        public String getMediaUrl(){
            return UrlUtil.getConverImageUrl(mediaUrl);
        }
    }
}
