package com.belbeto.member.home.module;

import java.io.Serializable;

/** Main tab "back to top" event: type 1 tells whether the tab shows "top", type 2 asks the page to scroll up. */
public class MainTopBean implements Serializable {
    private int type;
    private boolean show;

    public MainTopBean(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
