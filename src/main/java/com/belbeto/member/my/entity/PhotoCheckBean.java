/*
 * Carries a moderation check's result as two read-only strings, a remark and the media URL.
 */
package com.belbeto.member.my.entity;

import java.io.Serializable;

/** Result of a photo moderation check. */
public class PhotoCheckBean implements Serializable {
    private String checkRemark;
    private String mediaUrl;

    public String getCheckRemark() {
        return checkRemark;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
