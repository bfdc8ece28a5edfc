/*
 * Read-only tab id, display name and type code. Because it is Serializable, a whole tab can be
 * placed in a Bundle or Intent.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

/** A tab of the anchor's name list. */
public class NameListTab implements Serializable {
    private String tabId;
    private String tabName;
    private int tabType;

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabType() {
        return tabType;
    }
}
