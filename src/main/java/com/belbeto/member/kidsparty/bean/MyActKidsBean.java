/*
 * Pairs a media string with an isAdd flag, both public and set by the constructor.
 */
package com.belbeto.member.kidsparty.bean;

public class MyActKidsBean {
    public String localMedia;
    public boolean isAdd;

    public MyActKidsBean(String localMedia, boolean isAdd) {
        this.localMedia = localMedia;
        this.isAdd = isAdd;
    }
}
