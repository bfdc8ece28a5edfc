/*
 * Input interaction item with no extra fields, tagged with inherited type 1.
 */
package com.belbeto.member.kidsparty.bean;

public class ItemInputBean extends ItemInteractBean {
    public ItemInputBean() {
        this.type = 1;
    }
}
