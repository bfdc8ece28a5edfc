/*
 * Represents a member row in host, guest and director lists, and also serves as a section-header
 * item for a multi-type list adapter through MultiItemEntity. Gson fills nickname, mobile and
 * avatar from either their plain JSON key or an allocate-prefixed alternate, so one class can read
 * both member data and assignment records. Role, admin and certify states are ints: getRoleType
 * turns the role into a display label, while getRoleTypeInt gives the raw number. Commission is
 * stored as an integer and can be read raw or divided by 100.
 */
package com.belbeto.member.live2.variety.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveMemberManagerBean implements MultiItemEntity, Serializable {

    /**
     * Chooses the row's view type in the adapter. It stays 0 for beans built by the no-argument or
     * three-argument constructor unless setItemType is called.
     */
    private int itemType;
    private String title;
    private String id;
    /**
     * Gson reads "nickname", and JSON that holds only "allocateNickName" still fills this field
     * through the alternate name.
     */
    @SerializedName(value = "nickname", alternate = {"allocateNickName"})
    private String nickname;//会员昵称
    @SerializedName(value = "mobile", alternate = {"allocateMobile"})
    private String mobile;//会员手机号,分配导播只能根据手机号搜索
    @SerializedName(value = "avatar", alternate = {"allocateAvatar"})
    private String avatar;//头像
    private int gender;

    private int joinType;//	int	参与方式：1直接参与 2开播前审批
    private int roleType; //	int	角色类型 1、主持人 2、嘉宾 3、导播
    private String liveActId;//	string	活动ID
    private String signUpActId;//	string	报名活动ID
    private String vipId;//	string	会员ID
    /**
     * Read and written through getAliasName and setAliasName; there is no nameCard accessor.
     */
    private String nameCard;//会员昵称
    private int adminFlag;//	int	管理员标记，0：未设置，1设置为管理员
    private int certifyFlag;//	int	是否认证过职业标签  1是  0否
    private String allocateVipId;//		被分配人的vipId
    private boolean selected;// boolean	是否选中
    /**
     * Boxed, so a missing value stays null and both commission getters then return null.
     */
    private Integer commissionRate; //整数，比如15%的分佣	int	15

    public LiveMemberManagerBean() {
    }

    //子标题
    public LiveMemberManagerBean(int itemType, String title) {
        // Header rows carry only itemType and title, and every member field stays null or 0.
        this.itemType = itemType;
        this.title = title;
    }

    public LiveMemberManagerBean(String nickname, String mobile, String avatar) {
        this.nickname = nickname;
        this.mobile = mobile;
        this.avatar = avatar;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }


    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    /**
     * Maps 1, 2 and 3 to display labels. Any other value, including the default 0, gives 未设置, so
     * use getRoleTypeInt for comparisons.
     */
    public String getRoleType() {
        if (roleType == 1) {
            return "主持";
        }
        if (roleType == 2) {
            return "嘉宾";
        }
        if (roleType == 3) {
            return "场控";
        }
        return "未设置";

    }

    public int getRoleTypeInt() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getLiveActId() {
        return liveActId;
    }

    public void setLiveActId(String liveActId) {
        this.liveActId = liveActId;
    }

    public String getSignUpActId() {
        return signUpActId;
    }

    public void setSignUpActId(String signUpActId) {
        this.signUpActId = signUpActId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getId() {
        return id;
    }

    public String getAliasName() {
        return nameCard;
    }

    public void setAliasName(String nameCard) {
        this.nameCard = nameCard;
    }

    public int getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(int adminFlag) {
        this.adminFlag = adminFlag;
    }

    public int getCertifyFlag() {
        return certifyFlag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAllocateVipId() {
        return allocateVipId;
    }

    /**
     * Integer division drops the remainder: a stored 1550 gives 15, and 99 gives 0. A null value
     * stays null and is not turned into 0.
     */
    public Integer getCommissionRate() {
        if (commissionRate != null) {
            return commissionRate / 100;
        }
        return null;
    }
    /**
     * Returns the stored value without scaling, the same number that setCommissionRate received.
     */
    public Integer getCommissionRate2() {
        return commissionRate ;
    }
    public void setCommissionRate(Integer commissionRate) {
        this.commissionRate = commissionRate;
    }
}
