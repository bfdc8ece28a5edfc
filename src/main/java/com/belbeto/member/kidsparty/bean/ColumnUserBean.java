/*
 * Gson model of one user post in a column, with author, text, image URLs, interaction and sort
 * order. Each @SerializedName key matches its field, so renaming a field keeps the JSON key.
 */
package com.belbeto.member.kidsparty.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ColumnUserBean implements Serializable {
    @SerializedName("applyTime")
    public String applyTime;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("content")
    public String content;
    @SerializedName("imageUrl")
    public List<String> imageUrl;
    @SerializedName("interaction")
    public InteractionBean interaction;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sort")
    public int sort;
    @SerializedName("title")
    public String title;

}
