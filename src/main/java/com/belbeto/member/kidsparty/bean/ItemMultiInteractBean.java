/*
 * Choice item whose constructor fixes type, and so getItemType, at 4.
 */
package com.belbeto.member.kidsparty.bean;

public class ItemMultiInteractBean extends ItemChoiceInteractBean {
    public ItemMultiInteractBean() {
        type = 4;
    }
}
