/*
 * Choice item whose constructor fixes type, and so getItemType, at 3.
 */
package com.belbeto.member.kidsparty.bean;

public class ItemSingleInteractBean extends ItemChoiceInteractBean {
    public ItemSingleInteractBean() {
        type = 3;
    }
}
