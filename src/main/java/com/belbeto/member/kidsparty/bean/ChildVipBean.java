package com.belbeto.member.kidsparty.bean;

/**
 * A child of the member (kids-party profile). isChecked is the selection in pick lists.
 */
public class ChildVipBean {
    private String id;
    private String childName;
    private int sex;
    private String imageUrl;
    private String birthday;
    public boolean isChecked;

    /**
     * The birthday's date part ("yyyy-MM-dd"), or "" when unknown.
     */
    public String getBirthdayStr() {
        if (birthday == null) return "";
        return birthday.length() > 10 ? birthday.substring(0, 10) : birthday;
    }

    public String getId() {
        return id;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
