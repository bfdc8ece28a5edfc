/*
 * Forms a self-nesting category tree in which each node's childPlayTypeList holds further nodes of
 * this same type and may be null; the picker label is the cateName.
 */
package com.belbeto.member.my.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;
import java.util.List;

/** A profession category with its child professions. */
public class ProfessionTypeBean implements IPickerViewData, Serializable {
    private String id;
    private String cateName;
    private List<ProfessionTypeBean> childPlayTypeList;

    public String getId() {
        return id;
    }

    public String getCateName() {
        return cateName;
    }

    public List<ProfessionTypeBean> getChildPlayTypeList() {
        return childPlayTypeList;
    }

    @Override
    public String getPickerViewText() {
        return cateName;
    }
}
