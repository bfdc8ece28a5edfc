/*
 * Read-only holder for one live broadcast or its playback entry. Every field is private and has
 * only a getter, with no setter or constructor, so values can be filled only by reflection, such
 * as a JSON mapper; otherwise they stay null, 0 or 0L.
 */
package com.belbeto.member.store.bean;

public class LiveTrailerBean {
    public String getPlayBackId() {
        return playBackId;
    }
    /**
     * Returns the stored value as is, with no unit conversion or formatting, so callers must
     * format it themselves.
     */
    public long getLiveDuration(){
        return liveDuration;
    } //直播时长（秒）
    public String getLiveYearMonth() {
        return liveYearMonth;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAnchorId() {
        return anchorId;
    }
    public String getCover() {
        return cover;
    }
    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    private long liveDuration;
    private String playBackId;
    private String anchorId;
    private String cover;
    private String id;
    private String intro;
    private int liveStatus;
    private int liveType;
    private String startTime;
    private String title;
    private String videoUrl;
    private String liveYearMonth;
}
