/*
 * Marks a list row's layout type for a multi-item adapter: getItemType returns the type given to
 * the constructor, which is compared against the six constants. The no-arg constructor leaves type
 * at 0, which matches none of them.
 */
package com.belbeto.member.pinplay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PinPlayBean implements MultiItemEntity {
    public static final int MEMBER_TYPE = 4;
    public static final int ACTIVITY_TYPE = 1;
    public static final int THEME_TYPE = 2;
    public static final int SCENE_TYPE = 3;

    public static final int VIP_ACT_TYPE = 5;

    public static final int VIP_TYPE = 6;

    public int type;

    public PinPlayBean(int type) {
        this.type = type;
    }

    public PinPlayBean() {
    }

    @Override
    public int getItemType() {
        return type;
    }
}
