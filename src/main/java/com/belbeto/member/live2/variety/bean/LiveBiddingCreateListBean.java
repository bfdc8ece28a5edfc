/*
 * Describes one row of a multi-type form list: its view type, title, hint and content, plus host
 * fields for the host-choosing row and input-type or editability settings. getItemType returns the
 * type given at construction, which is compared against the item_clear, item_img and item_choose
 * constants.
 */
package com.belbeto.member.live2.variety.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class LiveBiddingCreateListBean implements MultiItemEntity, Serializable {

    /**
     * These constants are the values passed as type and returned by getItemType.
     */
    public static int item_clear = 1; //普通文本， 文本和内容居中摆
    public static int item_img = 2; //图片
    public static int item_choose = 3; //选择主持人

    private int type;
    private String title;
    private String hint;
    private String content;
    private String avatar;
    private String memberId;
    private String teamId;
    private String pkId;
    private int contentType; //输入类型：EditorInfo 里面
    private boolean editEnable;

    /**
     * Leaves every field at its default, including type 0, which matches none of the item
     * constants.
     */
    public LiveBiddingCreateListBean() {

    }

    /**
     * Sets the row's input type; editEnable stays false.
     */
    public LiveBiddingCreateListBean(int type, String title, String hint, String content, int contentType) {
        this.type = type;
        this.hint = hint;
        this.title = title;
        this.content = content;
        this.contentType = contentType;
    }

    /**
     * Sets editability; contentType stays 0.
     */
    public LiveBiddingCreateListBean(int type, String title, String hint, String content, boolean editEnable) {
        this.type = type;
        this.hint = hint;
        this.title = title;
        this.content = content;
        this.editEnable = editEnable;
    }

    /**
     * Fills the host fields avatar, memberId, teamId and pkId; contentType stays 0 and editEnable
     * stays false.
     */
    public LiveBiddingCreateListBean(int type,
                                     String title,
                                     String hint,
                                     String content,
                                     String avatar,
                                     String memberId,
                                     String teamId,
                                     String pkId) {
        this.type = type;
        this.hint = hint;
        this.title = title;
        this.content = content;
        this.avatar = avatar;
        this.memberId = memberId;
        this.teamId = teamId;
        this.pkId = pkId;
    }

    /**
     * Returns false unless the boolean constructor set it, since there is no setter.
     */
    public boolean isEditEnable() {
        return editEnable;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    /**
     * type has no setter, so a row's view type is fixed once it is constructed.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
