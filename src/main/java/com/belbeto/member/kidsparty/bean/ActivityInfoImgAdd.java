/*
 * An ActivityInfoBean entry of type 3 with no data, its type fixed by the constructor.
 */
package com.belbeto.member.kidsparty.bean;

public class ActivityInfoImgAdd extends ActivityInfoBean{
    public ActivityInfoImgAdd() {
        type = 3;
    }
}
