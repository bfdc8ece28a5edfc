package com.belbeto.member.my.entity;

import java.io.Serializable;

/** A play category the member often joins. */
public class OftenPlayTypeBean implements Serializable {
    private String cateImg;
    private String cateName;

    public String getCateImg() {
        return cateImg;
    }

    public String getCateName() {
        return cateName;
    }
}
