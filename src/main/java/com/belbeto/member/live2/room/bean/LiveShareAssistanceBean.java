/*
 * Plain, non-Serializable holder for an assistance id, the sunCodeUrl string and a theme, each
 * exposed through its own getter and setter with no checks.
 */
package com.belbeto.member.live2.room.bean;

public class LiveShareAssistanceBean {
    private String assistanceId;
    private String sunCodeUrl;
    private String theme;

    public String getAssistanceId() {
        return assistanceId;
    }

    public void setAssistanceId(String assistanceId) {
        this.assistanceId = assistanceId;
    }

    public String getSunCodeUrl() {
        return sunCodeUrl;
    }

    public void setSunCodeUrl(String sunCodeUrl) {
        this.sunCodeUrl = sunCodeUrl;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
