/*
 * Plain data holder for an activity's question summary: the activity id, title, cover URL, total
 * and new question counts, and a user type. Each field has a getter and setter with no logic of
 * its own.
 */
package com.belbeto.member.kidsparty.bean;

public class ActAskInfoBean {
    private String actId;
    private int askCount;
    private String introUrl;
    /**
     * Set independently of askCount; nothing here keeps it within the total.
     */
    private int newAskCount;
    private String title;
    private int userType;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public int getNewAskCount() {
        return newAskCount;
    }

    public void setNewAskCount(int newAskCount) {
        this.newAskCount = newAskCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
