/*
 * Maps a member's level badge, growth progress and fan, follow and support counts from JSON
 * through Gson. The growth values and the level number are kept as strings, while the counts are
 * ints. Three fields are typed Object, so their runtime type follows the shape of the JSON.
 */
package com.belbeto.member.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FansAndLevBean implements Serializable {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("levelLogo")
    private String levelLogo;

    public String getLevelLogo() {
        return levelLogo;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    @SerializedName("levelId")
    private String levelId;

    @SerializedName("levelName")
    private String levelName;

    @SerializedName("levelNo")
    private String levelNo;

    /**
     * With an Object type, Gson gives back a String, Double, Boolean, List or Map depending on the
     * JSON, or null, so callers must check the type before casting. The same holds for effectTime
     * and invalid.
     */
    @SerializedName("currDressImage")
    private Object currDressImage;

    /**
     * Kept as text, so parse it and nextGrowthValue as numbers before comparing them; as strings,
     * '9' sorts after '10'.
     */
    @SerializedName("currGrowthValue")
    private String currGrowthValue;

    @SerializedName("effectTime")
    private Object effectTime;

    @SerializedName("invalid")
    private Object invalid;

    @SerializedName("nextGrowthValue")
    private String nextGrowthValue;

    @SerializedName("nextGrowthLvName")
    private String nextGrowthLvName;

    /**
     * Primitive int: Gson leaves 0 when the key is missing or null, so 0 cannot be told apart from
     * an absent value. The same holds for followCount and supportCount.
     */
    @SerializedName("fansCount")
    private int fansCount;

    @SerializedName("followCount")
    private int followCount;

    @SerializedName("supportCount")
    private int supportCount;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    /**
     * Returns whatever object Gson built for this key, unconverted.
     */
    public Object getCurrDressImage() {
        return currDressImage;
    }

    public void setCurrDressImage(Object currDressImage) {
        this.currDressImage = currDressImage;
    }

    public String getCurrGrowthValue() {
        return currGrowthValue;
    }

    public void setCurrGrowthValue(String currGrowthValue) {
        this.currGrowthValue = currGrowthValue;
    }

    public Object getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(Object effectTime) {
        this.effectTime = effectTime;
    }

    public Object getInvalid() {
        return invalid;
    }

    public void setInvalid(Object invalid) {
        this.invalid = invalid;
    }

    public String getNextGrowthValue() {
        return nextGrowthValue;
    }

    public void setNextGrowthValue(String nextGrowthValue) {
        this.nextGrowthValue = nextGrowthValue;
    }

    public String getNextGrowthLvName() {
        return nextGrowthLvName;
    }

    public void setNextGrowthLvName(String nextGrowthLvName) {
        this.nextGrowthLvName = nextGrowthLvName;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }
}
