/*
 * Models a member's level data as parsed by Gson: the current level's identity and logo, growth
 * values, the next level's name and remaining gap, follower, following and support counts, and two
 * lists held in nested types. The getters and setters only copy fields, except getNextTip, which
 * builds a display string from nextGrowthValue and nextGrowthLvName. The class and both nested
 * types implement Serializable, so a whole instance, lists included, can go through Java
 * serialization.
 */
package com.belbeto.member.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LevelAndSocialBean implements Serializable {

    /**
     * createTime and updateTime stay as raw strings; nothing here parses them into dates.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("id")
    private String id;
    @SerializedName("levelLogo")
    private String levelLogo;
    @SerializedName("levelId")
    private String levelId;
    @SerializedName("levelName")
    private String levelName;
    @SerializedName("levelNo")
    private String levelNo;
    /**
     * Object-typed fields accept any JSON shape; Gson fills them with its default mapping to maps,
     * lists, strings, doubles or booleans.
     */
    @SerializedName("currDressImage")
    private Object currDressImage;
    @SerializedName("currGrowthValue")
    private String currGrowthValue;
    @SerializedName("effectTime")
    private Object effectTime;
    @SerializedName("invalid")
    private Object invalid;
    @SerializedName("nextGrowthLvName")
    private String nextGrowthLvName;
    /**
     * A long, so a missing JSON key leaves 0, which getNextTip reads as the top level having been
     * reached.
     */
    @SerializedName("nextGrowthValue")
    private long nextGrowthValue;
    private int fansCount, followCount, supportCount;
    /**
     * Null unless the JSON carries the key; the getter returns the stored list itself, not a copy.
     */
    @SerializedName("levelRightsVOS")
    private List<LevelRightsVOSBean> levelRightsVOS;
    @SerializedName("levelInfoVOS")
    private List<LevelInfoVOSBean> levelInfoVOS;

    /**
     * Returns the top-level text when nextGrowthValue is 0; otherwise joins the next level's name
     * and the remaining value, so name V3 and value 120 give a sentence containing V3 and then
     * 120. A null nextGrowthLvName is concatenated as the text null.
     */
    public String getNextTip() {
        if (nextGrowthValue == 0) {
            return "您已达到最高等级";
        } else {
            return "距离" + nextGrowthLvName + "还需" + nextGrowthValue;
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public List<LevelRightsVOSBean> getLevelRightsVOS() {
        return levelRightsVOS;
    }

    public void setLevelRightsVOS(List<LevelRightsVOSBean> levelRightsVOS) {
        this.levelRightsVOS = levelRightsVOS;
    }

    public List<LevelInfoVOSBean> getLevelInfoVOS() {
        return levelInfoVOS;
    }

    public void setLevelInfoVOS(List<LevelInfoVOSBean> levelInfoVOS) {
        this.levelInfoVOS = levelInfoVOS;
    }

    /**
     * Element type of levelRightsVOS; its fields are private and have no accessors here, so only
     * reflection such as Gson's sets or reads them.
     */
    public static class LevelRightsVOSBean implements Serializable {

        @SerializedName("createTime")
        private String createTime;
        @SerializedName("updateTime")
        private String updateTime;
        @SerializedName("id")
        private Object id;
        @SerializedName("updateUid")
        private Object updateUid;
        @SerializedName("createUid")
        private Object createUid;
        @SerializedName("deleteFlag")
        private Object deleteFlag;
        @SerializedName("shelfStatus")
        private Object shelfStatus;
        @SerializedName("rightsId")
        private String rightsId;
        @SerializedName("levelId")
        private String levelId;
        @SerializedName("rightDesc")
        private String rightDesc;
        @SerializedName("rightName")
        private String rightName;
        @SerializedName("rightLogo")
        private String rightLogo;
    }

    /**
     * Element type of levelInfoVOS, built the same way; its own levelRightsVOS is a plain Object
     * rather than a typed list, so Gson leaves any nested rights as generic maps and lists.
     */
    public static class LevelInfoVOSBean implements Serializable {

        @SerializedName("createTime")
        private String createTime;
        @SerializedName("updateTime")
        private String updateTime;
        @SerializedName("id")
        private String id;
        @SerializedName("updateUid")
        private String updateUid;
        @SerializedName("createUid")
        private String createUid;
        @SerializedName("vipNum")
        private Object vipNum;
        @SerializedName("levelNo")
        private String levelNo;
        @SerializedName("levelName")
        private String levelName;
        @SerializedName("levelLogo")
        private String levelLogo;
        @SerializedName("bgImage")
        private String bgImage;
        @SerializedName("bgStyle")
        private String bgStyle;
        @SerializedName("growthValue")
        private String growthValue;
        @SerializedName("rightsIds")
        private Object rightsIds;
        @SerializedName("rightsMap")
        private Object rightsMap;
        @SerializedName("rightsNames")
        private Object rightsNames;
        @SerializedName("levelRightsVOS")
        private Object levelRightsVOS;
    }
}
