/*
 * Describes one main tab: normal and selected images, a title, and normal and selected colours.
 * All values are set once in the constructor and exposed only through getters.
 */
package com.belbeto.member.base;

public class MainTabBean {
    /**
     * Images are typed as Object, so each tab can take whatever kind of image reference its caller
     * passes.
     */
    private Object imageResource;
    private Object imageResourceSelect;
    private String title;
    private int color;
    private int colorSelect;

    public MainTabBean(Object imageResource, Object imageResourceSelect, String title, int color, int colorSelect) {
        this.imageResource = imageResource;
        this.imageResourceSelect = imageResourceSelect;
        this.title = title;
        this.color = color;
        this.colorSelect = colorSelect;
    }


    public Object getImage() {
        return imageResource;
    }

    public Object getImageSelect() {
        return imageResourceSelect;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public int getColorSelect() {
        return colorSelect;
    }
}
