package com.belbeto.member.im.tuichat.component.face;

import android.graphics.Bitmap;

/**
 * One emoji: its text form (e.g. "[微笑]"), picture and shown size in px. A blank Emoji (no
 * filter, no icon) fills empty grid cells.
 */
public class Emoji {
    private String filter;
    private Bitmap icon;
    private int width;
    private int height;

    public Emoji() {
    }

    public Emoji(String filter, Bitmap icon, int size) {
        this.filter = filter;
        this.icon = icon;
        this.width = size;
        this.height = size;
    }

    public String getFilter() {
        return filter;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
