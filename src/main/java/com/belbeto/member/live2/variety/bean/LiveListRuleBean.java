package com.belbeto.member.live2.variety.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One block of a list-rule editor: a text, an image or the add button.
 * The block kind is sent to the server as "type" (as LiveRule reads it: 2 is an image).
 */
public class LiveListRuleBean implements MultiItemEntity {
    public static final int item_text = 1;
    public static final int item_img = 2;
    public static final int item_button = 3;

    private int type;
    private String content;

    public LiveListRuleBean(int type) {
        this.type = type;
    }

    public LiveListRuleBean(int type, String content) {
        this.type = type;
        this.content = content;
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

    @Override
    public int getItemType() {
        return type;
    }
}
