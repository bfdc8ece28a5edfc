/*
 * Holds one anchor's main-page profile and turns the stored whole-number amounts and rate into
 * display strings each time they are read. The three amount getters follow one rule. A value of
 * zero or less gives "0.00". A value of 1000000 or more goes to BigDecimalUtil.divStringDown
 * against 1000000 at scale 2, with a unit suffix. Anything else is divided by 100.0 through
 * DecimalUtils.div and formatted with the pattern "0.00". Setters store raw values unchanged. The
 * nested VipPhotoListBean carries the media records held in vipPhotoList.
 */
package com.belbeto.member.match.entity;

import com.belbeto.member.tool.BigDecimalUtil;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AnchorMainPageBean implements Serializable {

    private String serviceRegionName;
    private int age;
    private String anchorId;
    private String avatar;
    /**
     * Raw amount, never returned unformatted. Below the 1000000 threshold the getter divides it by
     * 100.
     */
    private long avgVarietyAmount;
    private int broadcastNum;
    private long cashIncome;
    private int gender;
    private String intro;
    private String mobile;
    private String nickName;
    /**
     * Kept as an int that the getter divides by 100, so 1250 reads as 12.5%.
     */
    private int performanceRate;
    private long varietyAmount;
    private String vipUniqueId;
    private List<String> playTypeNames;
    private List<VipPhotoListBean> vipPhotoList;
    private String signShopId;
    private String signShopShort;

    public String getSignShopId() {
        return signShopId;
    }

    public void setSignShopId(String signShopId) {
        this.signShopId = signShopId;
    }

    public String getSignShopShort() {
        return signShopShort;
    }

    public void setSignShopShort(String signShopShort) {
        this.signShopShort = signShopShort;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getServiceRegionName() {
        return serviceRegionName;
    }

    public void setServiceRegionName(String serviceRegionName) {
        this.serviceRegionName = serviceRegionName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Example: 12345 is above zero and below 1000000, so it goes to DecimalUtils.div(12345, 100.0,
     * 2), giving 123.45, and then to the "0.00" pattern. 2500000 goes to divStringDown("2500000",
     * "1000000", 2) instead and gets "万" appended.
     */
    public String getAvgVarietyAmount() {
        if (avgVarietyAmount <= 0) {
            return "0.00";
        }
        if (avgVarietyAmount >= 1000000) {
            return BigDecimalUtil.getInstance().divStringDown(avgVarietyAmount + "", 1000000 + "", 2) + "万";
        } else {
            return DecimalUtils.format("0.00", DecimalUtils.div(avgVarietyAmount, 100.0, 2));
        }
    }

    /**
     * Takes an int although the field is a long, so the value is widened on assignment.
     */
    public void setAvgVarietyAmount(int avgVarietyAmount) {
        this.avgVarietyAmount = avgVarietyAmount;
    }

    public int getBroadcastNum() {
        return broadcastNum;
    }

    public void setBroadcastNum(int broadcastNum) {
        this.broadcastNum = broadcastNum;
    }

    /**
     * Same three-way rule as getAvgVarietyAmount, but the large branch appends "w" rather than
     * "万". Exactly 1000000 is not below the threshold, so it takes the divStringDown path.
     */
    public String getCashIncome() {
        if (cashIncome <= 0) {
            return "0.00";
        }
        if (cashIncome >= 1000000) {
            return BigDecimalUtil.getInstance().divStringDown(cashIncome + "", 1000000 + "", 2) + "w";
        } else {
            return DecimalUtils.format("0.00", DecimalUtils.div(cashIncome, 100.0, 2));
        }
    }

    public void setCashIncome(int cashIncome) {
        this.cashIncome = cashIncome;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * An int divided by 100 always ends within two decimals, so setScale(2) needs no rounding
     * mode. stripTrailingZeros then drops zero decimals, and toPlainString keeps the result out of
     * exponent form. Examples: 1250 gives "12.5%" and 1200 gives "12%". 10000 strips to 1E+2 but
     * still prints "100%".
     */
    public String getPerformanceRate() {
        BigDecimal rate = new BigDecimal(performanceRate);
        return rate.divide(new BigDecimal(100)).setScale(2).stripTrailingZeros().toPlainString() + "%";
    }

    public void setPerformanceRate(int performanceRate) {
        this.performanceRate = performanceRate;
    }

    /**
     * Same rule and "万" suffix as getAvgVarietyAmount, applied to varietyAmount.
     */
    public String getVarietyAmount() {
        if (varietyAmount <= 0) {
            return "0.00";
        }
        if (varietyAmount >= 1000000) {
            return BigDecimalUtil.getInstance().divStringDown(varietyAmount + "", 1000000 + "", 2) + "万";
        } else {
            return DecimalUtils.format("0.00", DecimalUtils.div(varietyAmount, 100.0, 2));
        }
    }

    public void setVarietyAmount(int varietyAmount) {
        this.varietyAmount = varietyAmount;
    }

    public String getVipUniqueId() {
        return vipUniqueId;
    }

    public void setVipUniqueId(String vipUniqueId) {
        this.vipUniqueId = vipUniqueId;
    }

    public List<String> getPlayTypeNames() {
        return playTypeNames;
    }

    public void setPlayTypeNames(List<String> playTypeNames) {
        this.playTypeNames = playTypeNames;
    }

    /**
     * Appends each name followed by "、", then cuts the last character, so ["a", "b"] becomes
     * "a、b". An empty list leaves an empty string, and substring(0, -1) then throws
     * StringIndexOutOfBoundsException. A null list throws NullPointerException in the loop.
     */
    public String getPlayTypeNamesStr() {
        String playTypeName = "";
        for (String typeName : playTypeNames) {
            playTypeName += typeName + "、";
        }
        return playTypeName.substring(0, playTypeName.length() - 1);
    }

    public List<VipPhotoListBean> getVipPhotoList() {
        return vipPhotoList;
    }

    public void setVipPhotoList(List<VipPhotoListBean> vipPhotoList) {
        this.vipPhotoList = vipPhotoList;
    }

    /**
     * One entry of vipPhotoList. Its fields are kept as received, timestamps included as strings,
     * with only plain accessors and no derived values.
     */
    public static class VipPhotoListBean implements Serializable {

        private String checkRemark;
        private int checkStatus;
        private String createTime;
        private int createUid;
        private int deleteFlag;
        private int id;
        private int mediaSecond;
        private int mediaType;
        private String mediaUrl;
        private String updateTime;
        private int updateUid;
        private int vipId;

        public String getCheckRemark() {
            return checkRemark;
        }

        public void setCheckRemark(String checkRemark) {
            this.checkRemark = checkRemark;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCreateUid() {
            return createUid;
        }

        public void setCreateUid(int createUid) {
            this.createUid = createUid;
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMediaSecond() {
            return mediaSecond;
        }

        public void setMediaSecond(int mediaSecond) {
            this.mediaSecond = mediaSecond;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getUpdateUid() {
            return updateUid;
        }

        public void setUpdateUid(int updateUid) {
            this.updateUid = updateUid;
        }

        public int getVipId() {
            return vipId;
        }

        public void setVipId(int vipId) {
            this.vipId = vipId;
        }
    }
}
