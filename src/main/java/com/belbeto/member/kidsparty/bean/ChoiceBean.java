/*
 * One selectable option with a name and a sort order. check tracks selection and is excluded only
 * when Gson honors @Expose.
 */
package com.belbeto.member.kidsparty.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ChoiceBean implements Serializable {
    public String selectName;//选择名称
    public int sort;//排序
    @Expose(deserialize = false, serialize = false)
    public boolean check;//是否选中


    public ChoiceBean() {
        this.check = false;
    }


}
