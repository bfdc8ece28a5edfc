/*
 * Column interaction item with intro text, tagged with inherited type 5.
 */
package com.belbeto.member.kidsparty.bean;

public class ItemColumnBean extends ItemInteractBean {
    public String intro;

    public ItemColumnBean() {
        this.type = 5;
    }
}
