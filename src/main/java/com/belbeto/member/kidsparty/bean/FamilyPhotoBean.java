package com.belbeto.member.kidsparty.bean;

/**
 * An item of a photo grid: type 1 is the add button, type 0 a photo (local path or URL).
 */
public class FamilyPhotoBean {
    private int type;
    private String imageUrl;

    public FamilyPhotoBean(int type) {
        this.type = type;
    }

    public FamilyPhotoBean(int type, String imageUrl) {
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
