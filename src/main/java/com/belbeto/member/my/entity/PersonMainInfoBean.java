/*
 * Carries one member's profile as plain data: flat profile fields, a nested social-count object,
 * two media lists, a tag list and two private-detail objects of the same nested type. No method
 * computes anything, and each getter returns its field as stored. The lists come back as the
 * bean's own instances, so a caller that edits them changes the bean. Several fields are public
 * and have no accessor, so code reads or writes them directly.
 */
package com.belbeto.member.my.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A member's profile page data: basics, social counts, photos, voice intro and private ("secret") details. */
public class PersonMainInfoBean implements Serializable {
    private String id;
    private String vipId;
    private String matchVipId;
    /**
     * Public with no getter, like age, jobs, the vip, dress and mood fields, kb and the three
     * exist flags below, so these are accessed directly as fields.
     */
    public String recordeId;
    private String anchorId;
    private String idNo;
    private int updateIdFlag;
    private String updateIdToast;
    private String nickname;
    private String avatar;
    private String mobileStar;
    /**
     * Plain int, so a value that was never set reads as 0; this class does not fix the meaning of
     * each number.
     */
    private int gender;
    public int age;
    private String birthday;
    private int height;
    private String education;
    public String jobs;
    private String intro;
    private String levelName;
    public String vipImage;
    public String dressImage;
    public String moodName;
    public String moodIcon;
    public String moodContent;
    private String province;
    private String city;
    private String province2;
    private String city2;
    /**
     * Boxed, unlike the int height and counts, so these two can be null and need a check before
     * they are unboxed into an int.
     */
    private Integer provinceId;
    private Integer cityId;
    private String distanceStr;
    private int certifyFlag;
    private int secretSwitch;
    public String kb;
    private int visitNum;
    public boolean existFollower;
    public boolean existBlock;
    public boolean existUnlock;
    private boolean existLiveStart;
    private boolean existLiveHistory;
    private PlayVipSocial playVipSocial;
    /**
     * Both lists start empty, so on an object built by the implicit constructor and never filled
     * these getters return an empty list rather than null; socialTagList has no initialiser and
     * can be null.
     */
    private List<PhotoMultipleEntity> vipPhotoList = new ArrayList<>();
    private List<PhotoMultipleEntity> voiceList = new ArrayList<>();
    /**
     * Reuses the tag bean's nested type, whose public isSelect flag can be changed on the same
     * instances that getSocialTagList hands out.
     */
    private List<PersonalTagBean.ChildSocialTagListBean> socialTagList;
    /**
     * Both fields share the VipSecret type; each has its own getter, and neither is derived from
     * the other.
     */
    private VipSecret vipSecretVO;
    private VipSecret vipSecretStr;

    public String getId() {
        return id;
    }

    public String getVipId() {
        return vipId;
    }

    public String getMatchVipId() {
        return matchVipId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getIdNo() {
        return idNo;
    }

    public int getUpdateIdFlag() {
        return updateIdFlag;
    }

    public String getUpdateIdToast() {
        return updateIdToast;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobileStar() {
        return mobileStar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public String getEducation() {
        return education;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getProvince2() {
        return province2;
    }

    public String getCity2() {
        return city2;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public int getCertifyFlag() {
        return certifyFlag;
    }

    public int getSecretSwitch() {
        return secretSwitch;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public boolean isExistLiveStart() {
        return existLiveStart;
    }

    public boolean isExistLiveHistory() {
        return existLiveHistory;
    }

    public PlayVipSocial getPlayVipSocial() {
        return playVipSocial;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes what this
     * bean holds; the same holds for getVoiceList.
     */
    public List<PhotoMultipleEntity> getVipPhotoList() {
        return vipPhotoList;
    }

    public List<PhotoMultipleEntity> getVoiceList() {
        return voiceList;
    }

    public List<PersonalTagBean.ChildSocialTagListBean> getSocialTagList() {
        return socialTagList;
    }

    public VipSecret getVipSecretVO() {
        return vipSecretVO;
    }

    public VipSecret getVipSecretStr() {
        return vipSecretStr;
    }

    /**
     * Follow, fan and support counts are plain ints, so a missing value reads as 0, and they have
     * getters only.
     */
    public static class PlayVipSocial implements Serializable {
        private int followCount;
        private int fansCount;
        private int supportCount;

        public int getFollowCount() {
            return followCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getSupportCount() {
            return supportCount;
        }
    }

    /**
     * The region, contact and asset fields are public and also have getters, while the match
     * preferences are private and read-only; provinceId is boxed and may be null, whereas cityId
     * is an int that defaults to 0.
     */
    public static class VipSecret implements Serializable {
        private Integer provinceId;
        private int cityId;
        public String provinceCity;
        public String wechatNo;
        public String yearIncome;
        public String haveHouse;
        public String haveCar;
        public String marriage;
        private String matchAge;
        private String matchHeight;
        private String matchWeight;
        /**
         * Unlike the other match preferences, which are strings, the expected income is an int and
         * reads as 0 when unset.
         */
        private int matchYearIncome;
        private String matchEducationStr;
        private String matchHaveHouseStr;
        private String matchHaveCarStr;
        private String matchOther;

        public Integer getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public String getMatchAge() {
            return matchAge;
        }

        public String getMatchHeight() {
            return matchHeight;
        }

        public String getMatchWeight() {
            return matchWeight;
        }

        public int getMatchYearIncome() {
            return matchYearIncome;
        }

        public String getMatchEducationStr() {
            return matchEducationStr;
        }

        public String getMatchHaveHouseStr() {
            return matchHaveHouseStr;
        }

        public String getMatchHaveCarStr() {
            return matchHaveCarStr;
        }

        public String getMatchOther() {
            return matchOther;
        }

        public String getProvinceCity() {
            return provinceCity;
        }

        public String getWechatNo() {
            return wechatNo;
        }

        public String getYearIncome() {
            return yearIncome;
        }

        public String getHaveHouse() {
            return haveHouse;
        }

        public String getHaveCar() {
            return haveCar;
        }

        public String getMarriage() {
            return marriage;
        }
    }
}
