/*
 * Describes one action of the input panel for a multi-type list adapter. getItemType returns the
 * itemType given to the constructor, which lets the adapter choose the row layout. The action
 * code, icon and title resource ids and customType stay fixed after construction.
 */
package com.belbeto.member.im.tuichat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One action of the input panel: itemType 0 top toggle row, 1 bottom grid; actionMoreType 0 voice, 4 "more", others custom messages. */
public class InputMoreActionUnit implements MultiItemEntity {
    private int itemType;
    private int actionMoreType;
    private int iconResId;
    private int titleId;
    private String customType;
    /**
     * A public mutable selection flag, and the only field that can change after construction.
     */
    public boolean isSelected;

    public InputMoreActionUnit(int itemType, int actionMoreType, int iconResId, int titleId, String customType) {
        this.itemType = itemType;
        this.actionMoreType = actionMoreType;
        this.iconResId = iconResId;
        this.titleId = titleId;
        this.customType = customType;
    }

    public int getActionMoreType() {
        return actionMoreType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getCustomType() {
        return customType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
