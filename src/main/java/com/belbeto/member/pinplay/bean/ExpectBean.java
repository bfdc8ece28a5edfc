/*
 * Serializable expectation option that carries an isChecked selection flag.
 */
package com.belbeto.member.pinplay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpectBean implements Serializable {
    public String id;
    public boolean isChecked;
    /**
     * Gson reads cateImg from either the cateImg or the avatar key, and cateName from cateName or
     * content, so two JSON shapes fill the same fields.
     */
    @SerializedName(value = "cateImg", alternate = "avatar")
    public String cateImg;
    @SerializedName(value = "cateName", alternate = "content")
    public String cateName;
}
