/*
 * Holds a group member shown in a list. Leader, virtual and selection flags drive how it is drawn.
 */
package com.belbeto.member.pinplay.bean;

public class MemberBean {
    public String name;
    public String img;
    /**
     * 是否为组长
     */
    public boolean isLeader;
    /**
     * 是否为虚拟成员
     */
    public boolean isVirtual;
    public boolean isSelected;
    public int gender;
    /**
     * Leaves gender at 0 and isSelected false.
     */
    public MemberBean(String name, String img, boolean isLeader, boolean isVirtual) {
        this.name = name;
        this.img = img;
        this.isLeader = isLeader;
        this.isVirtual = isVirtual;
    }

    public MemberBean(String name, String img, boolean isLeader, boolean isVirtual,int gender) {
        this.name = name;
        this.img = img;
        this.isLeader = isLeader;
        this.isVirtual = isVirtual;
        this.gender = gender;
    }

    /**
     * Leaves name and img null and gender 0. Only the two flags are set.
     */
    public MemberBean(boolean isSelected, boolean isLeader) {
        this.isSelected = isSelected;
        this.isLeader = isLeader;
    }

}
