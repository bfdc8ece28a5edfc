/*
 * Holds one selectable theme option for a role (host, guest or director), whether it is chosen,
 * and the members picked under it. The constructor sets the name, role and selected state. id and
 * selectedList have no setter, so they stay null unless written from outside the shown methods.
 */
package com.belbeto.member.live2.variety.bean;

import java.util.List;

/**
 * 默认,主持人角色互动,主持人头像设置
 */
public class LiveMemberActBean {
    private String id;//	string	选中类型ID
    private String themeName;//	string	主题名称
    private int roleType; //	int	角色类型 1、主持人 2、嘉宾 3、导播
    private boolean selected;// boolean	是否选中
    private List<LiveMemberManagerBean> selectedList;

    public LiveMemberActBean(String themeName, int roleType, boolean selected) {
        this.themeName = themeName;
        this.roleType = roleType;
        this.selected = selected;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getThemeName() {
        return themeName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result change this
     * bean.
     */
    public List<LiveMemberManagerBean> getSelectedList() {
        return selectedList;
    }
}
