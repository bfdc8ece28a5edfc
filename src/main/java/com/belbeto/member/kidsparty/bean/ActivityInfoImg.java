/*
 * An ActivityInfoBean entry of type 2 that carries an image path.
 */
package com.belbeto.member.kidsparty.bean;

public class ActivityInfoImg  extends ActivityInfoBean{
    public String path;

    public ActivityInfoImg(String path) {
        type = 2;
        this.path = path;
    }
}
