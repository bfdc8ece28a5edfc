/*
 * Instances come from the two static factories, each of which sets the item type and exactly one
 * of text or url. There are no setters, so a multi-type list adapter can rely on getItemType to
 * pick the matching field.
 */
package com.belbeto.member.live2.streaming.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One paragraph of a rules list: a text (item type 0) or an image (item type 1). */
public class LiveListRulesBean implements MultiItemEntity {
    private int itemType;
    private String text;
    private String url;

    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public static LiveListRulesBean getRuleText(String text) {
        LiveListRulesBean bean = new LiveListRulesBean();
        // For a text paragraph url stays null, so a renderer for type 0 must read only text.
        bean.itemType = 0;
        bean.text = text;
        return bean;
    }

    public static LiveListRulesBean getRuleImg(String url) {
        LiveListRulesBean bean = new LiveListRulesBean();
        bean.itemType = 1;
        bean.url = url;
        return bean;
    }
}
