/*
 * Choice interaction item whose constructor fills a fresh list with two blank ChoiceBean options
 * to edit.
 */
package com.belbeto.member.kidsparty.bean;

import java.util.ArrayList;
import java.util.List;

public class ItemChoiceInteractBean extends ItemInteractBean {
    public List<ChoiceBean> itemList;

    public ItemChoiceInteractBean() {
        itemList = new ArrayList<>();
        itemList.add(new ChoiceBean());
        itemList.add(new ChoiceBean());
    }

}
