/*
 * Represents one talent entry for a multi-type list adapter, where getItemType hands the
 * constructor's itemType to the adapter to pick a layout. An entry can nest another TalentBean as
 * signUpVO. Two getters replace missing values: getSortNum gives -1 when there is no sort number,
 * and getBoostValue gives an empty string when there is no boost value.
 */
package com.belbeto.member.live2.variety.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TalentBean implements MultiItemEntity {

    private String actId;
    private String avatar;
    private long giftValue;
    private Long boostValue;
    private String nickname;
    private int signUpNum;
    /**
     * signUpVO is itself a TalentBean, so the nesting can repeat. It has only a getter and starts
     * null.
     */
    private TalentBean signUpVO;
    private String signUpVipId;
    private Integer sortNum;
    private String itemName;
    private int itemType;
    private long kfb;
    private int actStatus;
    private int acceptInviteFlag;

    private int supportFlag;

    /**
     * The only constructor needs itemName and itemType, and every other field starts at its
     * default of null or 0.
     */
    public TalentBean(String itemName, int itemType) {
        this.itemName = itemName;
        this.itemType = itemType;
    }

    public TalentBean getSignUpVO() {
        return signUpVO;
    }

    public int getSortNum() {
        // Unboxes the Integer with a -1 fallback, so callers can sort on an int without a null
        // check. For example, null gives -1 and 3 gives 3.
        return sortNum == null ? -1 : sortNum;
    }

    public String getItemName() {
        return itemName;
    }


    public int getActStatus() {
        return actStatus;
    }

    public long getKfb() {
        return kfb;
    }

    public int getSignUpNum() {
        return signUpNum;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getAvatar() {

        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Turns the boxed Long into text: null gives an empty string and 1500 gives "1500".
     */
    public String getBoostValue() {
        return boostValue == null ? "" : String.valueOf(boostValue);
    }

    public long getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(long giftValue) {
        this.giftValue = giftValue;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getSignUpVipId() {
        return signUpVipId;
    }

    public void setSignUpVipId(String signUpVipId) {
        this.signUpVipId = signUpVipId;
    }

    public int getAcceptInviteFlag() {
        return acceptInviteFlag;
    }

    public void setAcceptInviteFlag(int acceptInviteFlag) {
        this.acceptInviteFlag = acceptInviteFlag;
    }

    public int getSupportFlag() {
        return supportFlag;
    }

    public void setSupportFlag(int supportFlag) {
        this.supportFlag = supportFlag;
    }

    /**
     * MultiItemEntity requires this method, and the adapter uses the returned value to choose the
     * view type for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
