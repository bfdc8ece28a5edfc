/*
 * Serializable query parameters for a group member list.
 */
package com.belbeto.member.im.bean;

import java.io.Serializable;

public class GroupUserParam implements Serializable {
    public String groupSn;
    public int viewSide;
    public Integer orderByActNum;//参与活动数排序
    public Integer orderByContribute;//贡献排序
    public String member;//搜索关键词
    public String actId;//子活动id
    public String gender;//0-女  1-男
    /**
     * Only groupSn and viewSide are set here; the boxed sort flags and the string filters stay
     * null until the caller sets them.
     */
    public GroupUserParam(String groupSn, int viewSide){
        this.groupSn = groupSn;
        this.viewSide = viewSide;
    }
}
