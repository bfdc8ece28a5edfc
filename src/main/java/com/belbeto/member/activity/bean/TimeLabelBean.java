/*
 * Holds one activity time slot from the response: an activityTime string, start, end and current
 * time strings, and a progress flag. It also has a position field that carries no @SerializedName.
 */
package com.belbeto.member.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeLabelBean implements Serializable {

    /**
     * Stays 0 after parsing unless the JSON holds a matching position key; the public setter lets
     * callers assign it after parsing.
     */
    private int position;

    @SerializedName("activityTime")
    private String activityTime;

    @SerializedName("progress")
    private boolean progress;

    @SerializedName("activityStartTime")
    private String activityStartTime;

    @SerializedName("activityEndTime")
    private String activityEndTime;

    /**
     * Uses the same keys as DaylySpecialBean, so each slot can carry its own current, start and
     * end time strings alongside the page-level ones.
     */
    @SerializedName("currentTime")
    private String currentTime;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
