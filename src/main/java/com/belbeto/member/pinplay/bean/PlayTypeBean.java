/*
 * A play category entry for a multi-item list, with isChecked holding its selection state.
 */
package com.belbeto.member.pinplay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PlayTypeBean implements Serializable, MultiItemEntity {
    //itemType 默认为0
    public String cateImg;
    public String cateName;
    public String id;
    /**
     * getItemType returns this value. Only the int constructor sets it, so the name-based
     * constructors give type 0, and the int one leaves the name, image and id null.
     */
    private int customInputType = 0;
    public boolean isChecked;

    public PlayTypeBean(int customInputType) {
        this.customInputType = customInputType;
    }

    public PlayTypeBean(String cateImg, String cateName, String id) {
        this.cateImg = cateImg;
        this.cateName = cateName;
        this.id = id;
    }

    public PlayTypeBean(String cateImg, String cateName) {
        this.cateImg = cateImg;
        this.cateName = cateName;
    }

    @Override
    public int getItemType() {
        return customInputType;
    }
}
