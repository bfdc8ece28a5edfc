/*
 * Carries one category entry with an id, label, display name and icon address, and the constructor
 * sets only the display name.
 */
package com.belbeto.member.home.module;

public class CategoryEty {

    private String categoryId;
    private String categoryLabel;
    private String showName;
    private String picUrl;

    public CategoryEty(String showName) {
        this.showName = showName;
    }

    public String getCategoryLabel() {
        return categoryLabel;
    }

    /**
     * Returns showName, not categoryLabel, which has its own getter.
     */
    public String getCategoryName() {
        return showName;
    }

    public String getIconUrl() {
        return picUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
