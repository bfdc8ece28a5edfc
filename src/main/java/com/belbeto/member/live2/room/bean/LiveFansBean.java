/*
 * Carries one member's profile as a Serializable bean, with Gson names on the nested classes, and
 * turns its raw fields into display text: a province·city label, a height tag, a joined detail
 * line, region names without their trailing 省 or 市, and a partly masked real name. The nested
 * CookInfo, ChildSocialTagListBean and PlayVipSocial hold the same member's cook statistics,
 * social tags and follower counts. Both list getters shield callers from null. Only the photo list
 * getter keeps the list it creates, so photos added through a getter persist but tags do not.
 */
package com.belbeto.member.live2.room.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.my.entity.PhotoMultipleEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveFansBean implements Serializable {

    private String vipImage;
    private String headImage;
    private String levelLogo;
    private String levelName;
    private int age;
    private String province;
    private String city;
    private int gender;
    private String realName;
    private String mobile;
    private String nickname;
    private String avatar;
    private String id;
    private String vipId;
    private String shopId;
    /**
     * May be null after parsing; read it through getSocialTagList, which gives back an empty list
     * in that case.
     */
    private List<ChildSocialTagListBean> socialTagList;
    /**
     * Public and read directly with no guarding getter, so it is null whenever the source had no
     * such object.
     */
    public PlayVipSocial playVipSocial;
    private List<PhotoMultipleEntity> vipPhotoList;
    private String intro;

    public String getHeadImage() {
        return headImage;
    }

    public String getVipImage() {
        return vipImage;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getAge() {
        return age;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /**
     * Builds a label such as "A·B" from province A and city B. If either part is null or empty it
     * returns an empty string rather than half a location.
     */
    public String getIp() {
        if (TextUtils.isEmpty(province)){
            return "";
        }
        if (TextUtils.isEmpty(city)){
            return "";
        }
        return province + "·" + city;
    }

    public int getGender() {
        return gender;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getVipId() {
        return vipId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setLevelLogo(String levelLogo) {
        this.levelLogo = levelLogo;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * The empty list returned for a null field is a fresh one that is never stored, so anything a
     * caller adds to it is lost. A non-null field is returned as the live list.
     */
    public List<ChildSocialTagListBean> getSocialTagList() {
        return socialTagList == null?new ArrayList<>():socialTagList;
    }

    private CookInfo cookInfo;

    public CookInfo getCookInfo() {
        return cookInfo;
    }

    public void setCookInfo(CookInfo cookInfo) {
        this.cookInfo = cookInfo;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 处理身高
     */
    public String getDealHeight(){
        // A height of 0 counts as unknown and yields an empty string; 170 yields "|170cm|".
        if (height==0){
            return "";
        }
        return "|"+height+"cm|";
    }

    /**
     * Joins the parts that are present with " | ", in the fixed order real name, height,
     * education. For example, realName "A", height 170 and no education give "A | 170cm".
     */
    public String getDetails(){
        // All three absent means there is nothing to show. A realName or education that is empty
        // but non-null still counts as present and is joined as an empty part.
        if (education==null&&height==0&&realName==null){
            return "";
        }
        List<String> parts = new ArrayList<>();
        if (realName!=null){
            parts.add(realName);
        }
        if (height!=0){
            parts.add(height+"cm");
        }
        if (education!=null){
            parts.add(education);
        }
        return TextUtils.join(" | ", parts);
    }

    /**
     * Centimetres, since both getters append "cm". A value of 0 means not set and is hidden by
     * getDealHeight and getDetails.
     */
    private int height;//身高
    private String education;

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public List<PhotoMultipleEntity> getVipPhotoList() {
        // Creates the list on first use and stores it, so later calls return the same instance and
        // the caller's additions persist.
        if (vipPhotoList==null){
            vipPhotoList = new ArrayList<>();
        }
        return vipPhotoList;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * 去掉末尾的“省”
     */
    public String getProvince2() {
        // Null passes through as null. Only a name ending in 省 loses that last character, so "X省"
        // becomes "X" and any other name is unchanged.
        if (province==null){
            return province;
        }
        if (province.endsWith("省")){
            return province.substring(0,province.length()-1);
        }
        return province;
    }

    /**
     * 去掉末尾的“市”
     */
    public String getCity2() {
        // Same rule as getProvince2 but with 市: "Y市" becomes "Y", and null stays null.
        if (city==null){
            return city;
        }
        if (city.endsWith("市")){
            return city.substring(0,city.length()-1);
        }
        return city;
    }

    /**
     * Cook statistics read by Gson from the keys named in the annotations. The average sales count
     * is stored as an int but handed out as text.
     */
    public static class CookInfo implements  Serializable{
        @SerializedName("hasJoinVarietyNum")
        private int hasJoinVarietyNum;
        @SerializedName("averageSales")
        private int averageSales;

        public int getHasJoinVarietyNum() {
            return hasJoinVarietyNum;
        }

        public void setHasJoinVarietyNum(int hasJoinVarietyNum) {
            this.hasJoinVarietyNum = hasJoinVarietyNum;
        }

        /**
         * Returns the stored count as formatted by LiveCommonUtils.countFormat, so callers get
         * display text rather than the raw number.
         */
        public String getAverageSales() {
            return LiveCommonUtils.countFormat(averageSales);
        }

        public void setAverageSales(int averageSales) {
            this.averageSales = averageSales;
        }
    }

    /**
     * One social tag as parsed from JSON. The Object fields keep whatever JSON type arrives, and
     * childSocialTagList is untyped.
     */
    public static class ChildSocialTagListBean  implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("tagName")
        private String tagName;
        @SerializedName("parentId")
        private String parentId;
        @SerializedName("levelNo")
        private int levelNo;
        @SerializedName("sortNo")
        private Object sortNo;
        @SerializedName("enableFlag")
        private Object enableFlag;
        @SerializedName("deleteFlag")
        private Object deleteFlag;
        @SerializedName("childSocialTagList")
        private List<?> childSocialTagList;

        /**
         * Public selection flag that is set and read directly rather than through accessors.
         */
        public boolean isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getLevelNo() {
            return levelNo;
        }

        public void setLevelNo(int levelNo) {
            this.levelNo = levelNo;
        }

        public Object getSortNo() {
            return sortNo;
        }

        public void setSortNo(Object sortNo) {
            this.sortNo = sortNo;
        }

        public Object getEnableFlag() {
            return enableFlag;
        }

        public void setEnableFlag(Object enableFlag) {
            this.enableFlag = enableFlag;
        }

        public Object getDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(Object deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public List<?> getChildSocialTagList() {
            return childSocialTagList;
        }

        public void setChildSocialTagList(List<?> childSocialTagList) {
            this.childSocialTagList = childSocialTagList;
        }
    }

    /**
     * Social counters for the member. fansCount is exposed as formatted text; the other counters
     * are raw ints.
     */
    public static class PlayVipSocial implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("fansCount")
        private int fansCount;
        private int followCount;
        private int supportCount;
        private int blockCount;
        private int visitCount;
        private int postCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Passes the int count through LiveCommonUtils.countFormat instead of returning it as a
         * number.
         */
        public String getFansCount() {
            return  LiveCommonUtils.countFormat(fansCount);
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

        public int getBlockCount() {
            return blockCount;
        }

        public void setBlockCount(int blockCount) {
            this.blockCount = blockCount;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getPostCount() {
            return postCount;
        }

        public void setPostCount(int postCount) {
            this.postCount = postCount;
        }
    }

    /**
     * Masks a real name of 2, 3 or 4 characters by keeping the first character and replacing each
     * later one with *, so a three-character name becomes its first character plus "**". A null or
     * empty name comes back unchanged, as do names of 1 character or of 5 or more.
     */
    public String getStarName() {
        if (TextUtils.isEmpty(realName))return realName;
        if (realName.length()==2){
            return realName.substring(0,1)+"*";
        }
        if (realName.length()==3){
            return realName.substring(0,1)+"**";
        }
        if (realName.length()==4){
            return realName.substring(0,1)+"***";
        }
        return realName;
    }

}
