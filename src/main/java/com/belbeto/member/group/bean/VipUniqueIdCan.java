/*
 * Holds whether the user may change their ID and the message to show about it.
 */
package com.belbeto.member.group.bean;

public class VipUniqueIdCan {

    /**
     * updateIdFlag : 0
     * updateIdToast :
     */

    //是否可以修改ID，0:可以，1:不可以
    private int updateIdFlag;
    //修改ID提示语
    private String updateIdToast;

    public int getUpdateIdFlag() {
        return updateIdFlag;
    }

    public void setUpdateIdFlag(int updateIdFlag) {
        this.updateIdFlag = updateIdFlag;
    }

    /**
     * May be empty, as the sample shows, or null if never set.
     */
    public String getUpdateIdToast() {
        return updateIdToast;
    }

    public void setUpdateIdToast(String updateIdToast) {
        this.updateIdToast = updateIdToast;
    }
}
