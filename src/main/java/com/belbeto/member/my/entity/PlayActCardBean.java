/*
 * Gson-mapped record of an activity id, theme name, icon and a remaining count, each with a plain
 * getter and setter.
 */
package com.belbeto.member.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayActCardBean implements Serializable {

    /**
     * The annotation ties this field to the JSON key playVipActId, so renaming the field does not
     * change the mapping.
     */
    @SerializedName("playVipActId")
    private String playVipActId;
    @SerializedName("themeName")
    private String themeName;
    /**
     * An int, so a missing remainNum key leaves 0; nothing here stops negative values from being
     * set.
     */
    @SerializedName("remainNum")
    private int remainNum;
    @SerializedName("icon")
    private String icon;

    public String getPlayVipActId() {
        return playVipActId;
    }

    public void setPlayVipActId(String playVipActId) {
        this.playVipActId = playVipActId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }
}
