/*
 * Holds private profile details and partner-match preferences as boxed numbers or strings, so null
 * means a field was never set. The seven-argument constructor fills only the basic profile fields;
 * the match preferences start null and are filled through their setters. The no-argument
 * constructor leaves every field null.
 */
package com.belbeto.member.my.entity;

public class EditUserInfoSecretBean {
    /**
     * The basic profile fields are package-private, so code in this package can read or write them
     * without the accessors.
     */
    Integer cityId;
    Integer haveCar;//是否有车 0无 1有
    Integer haveHouse;
    String marriage;
    Integer provinceId;
    String wechatNo;
    /**
     * Income is kept as text here, while matchYearIncome is an Integer.
     */
    String yearIncome;
    private String matchAge;
    private String matchOther;
    private String matchHeight;
    private String matchWeight;
    /**
     * The Integer getters return null when a value is unset, and assigning that to an int unboxes
     * it and throws NullPointerException.
     */
    private Integer matchYearIncome;
    private Integer matchEducation;//学历  0:高中以下,1:高中,2:专科,3:本科,4:硕士,5:博士
    private Integer matchHaveCar;
    private Integer matchHaveHouse;

    public EditUserInfoSecretBean() {
    }

    public String getMatchHeight() {
        return matchHeight;
    }

    public void setMatchHeight(String matchHeight) {
        this.matchHeight = matchHeight;
    }

    public String getMatchWeight() {
        return matchWeight;
    }

    public void setMatchWeight(String matchWeight) {
        this.matchWeight = matchWeight;
    }

    public Integer getMatchYearIncome() {
        return matchYearIncome;
    }

    public void setMatchYearIncome(Integer matchYearIncome) {
        this.matchYearIncome = matchYearIncome;
    }

    public Integer getMatchHaveHouse() {
        return matchHaveHouse;
    }

    public void setMatchHaveHouse(Integer matchHaveHouse) {
        this.matchHaveHouse = matchHaveHouse;
    }

    public Integer getMatchHaveCar() {
        return matchHaveCar;
    }

    public void setMatchHaveCar(Integer matchHaveCar) {
        this.matchHaveCar = matchHaveCar;
    }

    public String getMatchAge() {
        return matchAge;
    }

    public void setMatchAge(String matchAge) {
        this.matchAge = matchAge;
    }

    public String getMatchOther() {
        return matchOther;
    }

    public void setMatchOther(String matchOther) {
        this.matchOther = matchOther;
    }

    public Integer getMatchEducation() {
        return matchEducation;
    }

    public void setMatchEducation(Integer matchEducation) {
        this.matchEducation = matchEducation;
    }

    /**
     * Several parameters share the type Integer or String, so swapped arguments still compile.
     * Pass them in the declared order: city, car, house, marriage, province, WeChat number,
     * income.
     */
    public EditUserInfoSecretBean(Integer cityId, Integer haveCar, Integer haveHouse, String marriage, Integer provinceId, String wechatNo, String yearIncome) {
        this.cityId = cityId;
        this.haveCar = haveCar;
        this.haveHouse = haveHouse;
        this.marriage = marriage;
        this.provinceId = provinceId;
        this.wechatNo = wechatNo;
        this.yearIncome = yearIncome;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns the raw flag, 0 or 1 as the field note says, or null if it was never set.
     */
    public Integer getHaveCar() {
        return haveCar;
    }

    public void setHaveCar(Integer haveCar) {
        this.haveCar = haveCar;
    }

    public Integer getHaveHouse() {
        return haveHouse;
    }

    public void setHaveHouse(Integer haveHouse) {
        this.haveHouse = haveHouse;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    public String getYearIncome() {
        return yearIncome;
    }

    public void setYearIncome(String yearIncome) {
        this.yearIncome = yearIncome;
    }
}
