/*
 * Describes one nearby partner shop as mapped by Gson, with private fields behind plain getter and
 * setter pairs that do no checking or conversion. Each @SerializedName key matches its field name,
 * so a Java field can be renamed without changing the JSON key it reads, as long as the annotation
 * stays.
 */
package com.belbeto.member.pinplay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NearByInfoBean implements Serializable {

    @SerializedName("id")
    private String id;// 合作商id
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives, a JSON number becoming a
     * Double by default; check the type before casting.
     */
    @SerializedName("roleType")
    private Object roleType;//角色：0-消费者；3-媒体；5-商家
    /**
     * A primitive, so it reads 0 when the key is absent.
     */
    @SerializedName("runningCount")
    private int runningCount;//正在玩的局数
    @SerializedName("bubblingInfo")
    private String bubblingInfo;
    @SerializedName("avatar")
    private String avatar;//头像
    /**
     * Status code per the note below; 0 is also what a missing key yields, so an absent value
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("shopType")
    private int shopType;//合作商 0-取消，1-参与,2-拒绝,3-待审
    @SerializedName("shopShort")
    private String shopShort;//商家简称
    /**
     * Also Object, for the same reason as roleType; getDistance hands back that raw value
     * untouched.
     */
    @SerializedName("distance")
    private Object distance;//距离
    @SerializedName("location")
    private String location;//经纬度
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getRoleType() {
        return roleType;
    }

    public void setRoleType(Object roleType) {
        this.roleType = roleType;
    }

    public int getRunningCount() {
        return runningCount;
    }

    public void setRunningCount(int runningCount) {
        this.runningCount = runningCount;
    }

    public String getBubblingInfo() {
        return bubblingInfo;
    }

    public void setBubblingInfo(String bubblingInfo) {
        this.bubblingInfo = bubblingInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public Object getDistance() {
        return distance;
    }

    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
}
