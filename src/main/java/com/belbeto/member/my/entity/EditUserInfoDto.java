/*
 * Setter-only body: callers set just the fields they change, and every field left unset stays
 * null.
 */
package com.belbeto.member.my.entity;

import java.io.Serializable;

/** Body of a profile update; only the fields set are sent (Gson skips nulls). */
public class EditUserInfoDto implements Serializable {
    /**
     * gender, provinceId and cityId are Integer rather than int so that an unset value stays null;
     * an int would default to 0 and be sent as if it were a real value.
     */
    private Integer gender;
    private String birthday;
    private String nickname;
    private String intro;
    private String height;
    private String education;
    private String jobId;
    /**
     * Province and city each travel as both an id and a name, set separately, and nothing here
     * keeps the two in agreement.
     */
    private Integer provinceId;
    private String province;
    private Integer cityId;
    private String city;

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
