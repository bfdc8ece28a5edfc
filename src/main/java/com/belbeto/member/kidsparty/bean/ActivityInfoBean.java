package com.belbeto.member.kidsparty.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One block of an activity's description: text (type 1), image (type 2) or the add-image
 * placeholder (type 3). sort is its position when sent; check marks a block the form flags as empty.
 */
public class ActivityInfoBean implements MultiItemEntity {
    public int type;
    public String content = "";
    public int sort;
    public boolean check;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
