/*
 * Gson model of one product category node whose children are nested nodes of the same type, so the
 * tree can hold several levels; the tab layout hands a selected node's child list to its listener.
 */
package com.belbeto.member.classify;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassifyData {
    @SerializedName("status")
    private int status;
    @SerializedName("keywords")
    private String keywords;
    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("categoryLevel")
    private int categoryLevel;
    @SerializedName("frontDesc")
    private String frontDesc;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("parentId")
    private String parentId;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("updateUid")
    private int updateUid;
    @SerializedName("sortOrder")
    private int sortOrder;
    @SerializedName("categoryNo")
    private String categoryNo;
    @SerializedName("id")
    private String id;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("createUid")
    private int createUid;
    private List<ClassifyData> secondaryVolist;

    /**
     * Returns the child list field under a different name; it is the same list object the model
     * holds.
     */
    public List<ClassifyData> getSecondProductCategoryList(){
        return secondaryVolist;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public String getFrontDesc() {
        return frontDesc;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getUpdateUid() {
        return updateUid;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getCreateUid() {
        return createUid;
    }

    public int getStatus() {
        return status;
    }
}
