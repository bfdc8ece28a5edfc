package com.belbeto.member.kidsparty.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A block of a vote's explanation: text (item_text) or image (item_img); item_button is the
 * add-row and is never sent. type is the block kind the server stores (1 text, 2 image).
 */
public class KidsPartyExPlainBean implements MultiItemEntity {
    private int type;
    private String content;
    private int sort;

    public static final int item_text = 1;
    public static final int item_img = 2;
    public static final int item_button = 3;

    public KidsPartyExPlainBean(int type) {
        this.type = type;
    }

    public KidsPartyExPlainBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
