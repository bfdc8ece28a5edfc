/*
 * Row model for a list adapter that mixes section headers and clickable entries. The one-argument
 * constructor makes a header (type 0), and the three-argument one makes an entry (type 1) with an
 * icon resource and a click code. getItemType hands that type to the adapter.
 */
package com.belbeto.member.kidsparty.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ActivityManageBean implements MultiItemEntity {
    private int type;// 0:title  1:item
    private String title;
    private int drawable;
    private int clickType;

    public ActivityManageBean(String title) {
        this.title = title;
        this.type = 0;
    }

    public ActivityManageBean(int clickType, String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
        this.type = 1;
        this.clickType = clickType;
    }

    public int getClickType() {
        return clickType;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
