/*
 * Image interaction item with an image count, tagged with inherited type 2.
 */
package com.belbeto.member.kidsparty.bean;

public class ItemImgBean extends ItemInteractBean {
    public int imageCount;

    public ItemImgBean() {
        this.type = 2;
    }
}
