/*
 * Describes one sticker or pendant dress item tied to a membership level. The selected flag is the
 * only value a caller can change.
 */
package com.belbeto.member.membership.bean;

public class MemberDressData {
    private String id;
    private String levelId;
    private String levelName;
    private String currLevelDressId;
    private String dressImage;// 贴纸/挂坠 装扮图片
    private String dressName;// 装扮名称
    private String dressTypeName;// 贴纸/挂坠
    private int dressType;// 1:贴纸 2:挂坠
    private boolean selected;// 是否选中

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getCurrLevelDressId() {
        return currLevelDressId;
    }

    public String getDressImage() {
        return dressImage;
    }

    public String getDressName() {
        return dressName;
    }

    public String getDressTypeName() {
        return dressTypeName;
    }

    /**
     * The stored string is parsed on every call, so a null or non-numeric levelId throws
     * NumberFormatException at this getter.
     */
    public int getLevelId() {
        return Integer.parseInt(levelId);
    }

    public String getLevelName() {
        return levelName;
    }

    public int getDressType() {
        return dressType;
    }
}
