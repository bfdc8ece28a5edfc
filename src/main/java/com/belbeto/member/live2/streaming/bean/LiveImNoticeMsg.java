/*
 * Serializable IM notice holding announcement text and an announcement picture URL as plain string
 * properties.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LiveImNoticeMsg implements Serializable {

    /**
     * announcement : 公告
     * announcementPic : 公告图片
     */

    private String announcement;
    /**
     * Set independently of announcement, so either one may be null.
     */
    private String announcementPic;

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getAnnouncementPic() {
        return announcementPic;
    }

    public void setAnnouncementPic(String announcementPic) {
        this.announcementPic = announcementPic;
    }
}
