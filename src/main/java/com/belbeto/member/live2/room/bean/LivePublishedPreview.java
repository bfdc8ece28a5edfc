/*
 * Read-only holder for a preview's id, cover image, start time and intro. startTime is kept as the
 * given string and is not parsed here.
 */
package com.belbeto.member.live2.room.bean;

/** The anchor's published live preview (trailer). */
public class LivePublishedPreview {
    private String id;
    private String cover;
    private String startTime;
    private String intro;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getIntro() {
        return intro;
    }
}
