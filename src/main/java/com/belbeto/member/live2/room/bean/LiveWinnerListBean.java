/*
 * Setter-only holder for a winner's avatar, name and phone; it is the element type of the history
 * detail bean's winner list.
 */
package com.belbeto.member.live2.room.bean;

/** A lottery winner. */
public class LiveWinnerListBean {
    private String avatar;
    private String name;
    private String phone;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
