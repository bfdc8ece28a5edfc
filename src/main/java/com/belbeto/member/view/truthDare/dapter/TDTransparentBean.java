package com.belbeto.member.view.truthDare.dapter;

/** An empty, see-through cell of the truth-or-dare board. */
public class TDTransparentBean {
    private int width;
    private int height;

    public TDTransparentBean(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
