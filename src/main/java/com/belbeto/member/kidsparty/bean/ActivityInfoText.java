/*
 * An ActivityInfoBean entry of type 1 with no extra data, its type set by the constructor.
 */
package com.belbeto.member.kidsparty.bean;

public class ActivityInfoText extends ActivityInfoBean{

    public ActivityInfoText() {
        type = 1;
    }
}
