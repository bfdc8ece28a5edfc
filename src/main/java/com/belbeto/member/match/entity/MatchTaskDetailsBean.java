/*
 * Holds the full detail of one match task (shop, anchor, schedule, place, prices and status
 * values) in a Serializable bean whose members are mostly plain field accessors. The few getters
 * with logic turn stored numbers into display text instead of returning them. getActualPrice and
 * the nested LiveAnchorMealDTO.getUitPrice pass a long through DecimalUtils with 100.0, and
 * getDistance picks a metre or kilometre label. Those getters return String while their setters
 * take long or int, so a value read back cannot be passed straight to its setter. Code that needs
 * the raw number must keep it elsewhere.
 */
package com.belbeto.member.match.entity;

import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means every non-transient field must itself be serializable when an
 * instance is written out. The nested LiveAnchorMealDTO implements it too. A new non-null field of
 * a non-serializable type would make the write fail with NotSerializableException.
 */
public class MatchTaskDetailsBean implements Serializable {

    private int appCode;
    private String anchorId;
    private String shopId;
    private String shopShort;
    private String shopHeadLogo;
    private String shopAddress;
    private String anchorTaskId;
    private String anchorNickName;
    private String anchorMobile;
    private String contactMobile;

    /**
     * This accessor sits before the field it uses, which is declared further down. Java resolves
     * fields anywhere in the class body, so moving declarations around changes nothing.
     */
    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    private String anchorAvatar;
    private int anchorAge;
    private int status;
    private int anchorGender;//主播性别
    private String cityId;
    private int taskType;
    private int liveNum;
    private String liveStartTime;
    private String liveEndTime;
    private String taskIntro;
    private String taskEndTime;
    private String taskPlaceAddr;
    /**
     * The commission values, performanceRate, liveIncome and the two package prices come back from
     * their getters as raw longs with no formatting. Any scaling for display is the caller's job,
     * unlike actualPrice.
     */
    private long commissionRate;
    private long commissionAmount;
    /**
     * Kept as a long, but there is no long getter for it. Once set, the raw number can only be
     * read back as the text getActualPrice builds.
     */
    private long actualPrice;
    private String contactName;
    private String createTime;
    private String anchorVipId;
    private long performanceRate;
    private MatchActAssignBean signUpActAssignVO;
    private int salesVolume;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before doing any
     * arithmetic with them.
     */
    public String getTaskPlaceLat() {
        return taskPlaceLat;
    }

    public void setTaskPlaceLat(String taskPlaceLat) {
        this.taskPlaceLat = taskPlaceLat;
    }

    public String getTaskPlaceLng() {
        return taskPlaceLng;
    }

    public void setTaskPlaceLng(String taskPlaceLng) {
        this.taskPlaceLng = taskPlaceLng;
    }

    private String taskPlaceLat;
    private String taskPlaceLng;
    private String liveMerchantTaskId;
    private long liveIncome;
    /**
     * This stays null until set, and getLiveAnchorMeal returns it unchecked. Callers must test it
     * before reading its broadcast fields.
     */
    private LiveAnchorMealDTO liveAnchorMeal;
    private long packageRetailPrice;
    private long packageDiscountPrice;
    private int anchorTaskStatus;
    private int matchType;
    private String inviteOverTime;
    private boolean liveAnchorFlag;
    /**
     * getDistance reads this as a count of metres: below 1000 it simply appends "m" to the raw
     * value.
     */
    private int distance;
    private int payStatus;
    private int commissionPackageType;  //提成类型
    private int payDepositStatus;
    private List<MatchTaskPlayBean> taskPlayTypes;
    private String title;
    private int cancelType;//取消类型 0正常取消，客户原因;1.已过期;2.主播有安排;
    private boolean liveFlag;
    /**
     * Only a getter exists for liveFlag. With no setter in this class, it keeps its default false
     * unless deserialization or reflection writes the field.
     */
    public boolean isLiveFlag() {
        return liveFlag;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public String getAnchorVipId() {
        return anchorVipId;
    }

    public void setAnchorVipId(String anchorVipId) {
        this.anchorVipId = anchorVipId;
    }

    public String getInviteOverTime() {
        return inviteOverTime;
    }

    public void setInviteOverTime(String inviteOverTime) {
        this.inviteOverTime = inviteOverTime;
    }

    public int getAnchorGender() {
        return anchorGender;
    }

    public void setAnchorGender(int anchorGender) {
        this.anchorGender = anchorGender;
    }

    public String getLiveMerchantTaskId() {
        return liveMerchantTaskId;
    }

    public void setLiveMerchantTaskId(String liveMerchantTaskId) {
        this.liveMerchantTaskId = liveMerchantTaskId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public String getShopHeadLogo() {
        return shopHeadLogo;
    }

    public void setShopHeadLogo(String shopHeadLogo) {
        this.shopHeadLogo = shopHeadLogo;
    }

    public String getAnchorNickName() {
        return anchorNickName;
    }

    public void setAnchorNickName(String anchorNickName) {
        this.anchorNickName = anchorNickName;
    }

    public String getAnchorMobile() {
        return anchorMobile;
    }

    public void setAnchorMobile(String anchorMobile) {
        this.anchorMobile = anchorMobile;
    }


    public int getAnchorAge() {
        return anchorAge;
    }

    public void setAnchorAge(int anchorAge) {
        this.anchorAge = anchorAge;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the list also changes
     * this bean's list.
     */
    public List<MatchTaskPlayBean> getTaskPlayTypes() {
        return taskPlayTypes;
    }

    public void setTaskPlayTypes(List<MatchTaskPlayBean> taskPlayTypes) {
        this.taskPlayTypes = taskPlayTypes;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getTaskIntro() {
        return taskIntro;
    }

    public void setTaskIntro(String taskIntro) {
        this.taskIntro = taskIntro;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getTaskPlaceAddr() {
        return taskPlaceAddr;
    }

    public void setTaskPlaceAddr(String taskPlaceAddr) {
        this.taskPlaceAddr = taskPlaceAddr;
    }

    public long getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(long commissionRate) {
        this.commissionRate = commissionRate;
    }

    public long getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(long commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    /**
     * Returns display text, not the stored long.
     */
    public String getActualPrice() {
        // Zero and negative prices skip DecimalUtils and return the literal "0". A positive price
        // such as 1250 is passed as DecimalUtils.div(1250, 100.0, 2), and that result goes through
        // stripTrailingZeros.
        if (this.actualPrice > 0)
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(this.actualPrice, 100.0, 2));
        else
            return "0";
    }

    public void setActualPrice(long actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getPerformanceRate() {
        return performanceRate;
    }

    public void setPerformanceRate(long performanceRate) {
        this.performanceRate = performanceRate;
    }

    public MatchActAssignBean getSignUpActAssignVO() {
        return signUpActAssignVO;
    }

    public void setSignUpActAssignVO(MatchActAssignBean signUpActAssignVO) {
        this.signUpActAssignVO = signUpActAssignVO;
    }

    public LiveAnchorMealDTO getLiveAnchorMeal() {
        return liveAnchorMeal;
    }

    public void setLiveAnchorMeal(LiveAnchorMealDTO liveAnchorMeal) {
        this.liveAnchorMeal = liveAnchorMeal;
    }

    public long getPackageRetailPrice() {
        return packageRetailPrice;
    }

    public void setPackageRetailPrice(long packageRetailPrice) {
        this.packageRetailPrice = packageRetailPrice;
    }

    public long getPackageDiscountPrice() {
        return packageDiscountPrice;
    }

    public void setPackageDiscountPrice(long packageDiscountPrice) {
        this.packageDiscountPrice = packageDiscountPrice;
    }

    public int getAnchorTaskStatus() {
        return anchorTaskStatus;
    }

    public void setAnchorTaskStatus(int anchorTaskStatus) {
        this.anchorTaskStatus = anchorTaskStatus;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public boolean isLiveAnchorFlag() {
        return liveAnchorFlag;
    }

    public void setLiveAnchorFlag(boolean liveAnchorFlag) {
        this.liveAnchorFlag = liveAnchorFlag;
    }

    public String getDistance() {
        // This check runs first so that negative values end up as "0m" rather than reaching the
        // metre branch and printing a minus sign.
        if (this.distance <= 0) {
            return "0m";
        } else if (this.distance >= 1000) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(this.distance, 1000.0, 2)) + "km";
        } else {
            // Values from 1 to 999 print the integer unchanged, so 350 gives "350m".
            return distance + "m";
        }
    }

    /**
     * Takes the raw metre count. getDistance formats it again on every read, and nothing is
     * cached.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayDepositStatus() {
        return payDepositStatus;
    }

    public void setPayDepositStatus(int payDepositStatus) {
        this.payDepositStatus = payDepositStatus;
    }

    public String getAnchorTaskId() {
        return anchorTaskId;
    }

    public void setAnchorTaskId(String anchorTaskId) {
        this.anchorTaskId = anchorTaskId;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public void setShopMobile(String shopMobile) {
        this.shopMobile = shopMobile;
    }

    public int getCommissionPackageType() {
        return commissionPackageType;
    }

    public void setCommissionPackageType(int commissionPackageType) {
        this.commissionPackageType = commissionPackageType;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLiveIncome() {
        return liveIncome;
    }

    public void setLiveIncome(long liveIncome) {
        this.liveIncome = liveIncome;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    /**
     * Static nested class, so it holds no reference to an outer instance and can be created on its
     * own. It implements Serializable so the outer bean's liveAnchorMeal field can be written out
     * along with it.
     */
    public static class LiveAnchorMealDTO implements Serializable {

        private String dayWeek;
        private String broadcastStartTime;
        private String broadcastEndTime;
        private int broadcastHours;
        /**
         * This field has no setter and no raw getter; the only read is through getUitPrice.
         */
        private long uitPrice;

        public String getDayWeek() {
            return dayWeek;
        }

        public void setDayWeek(String dayWeek) {
            this.dayWeek = dayWeek;
        }

        public String getBroadcastStartTime() {
            return broadcastStartTime;
        }

        public void setBroadcastStartTime(String broadcastStartTime) {
            this.broadcastStartTime = broadcastStartTime;
        }

        public String getBroadcastEndTime() {
            return broadcastEndTime;
        }

        public void setBroadcastEndTime(String broadcastEndTime) {
            this.broadcastEndTime = broadcastEndTime;
        }

        public int getBroadcastHours() {
            return broadcastHours;
        }

        public void setBroadcastHours(int broadcastHours) {
            this.broadcastHours = broadcastHours;
        }

        public String getUitPrice() {
            // Unlike getActualPrice there is no positive check here. Zero and negative values are
            // also passed to DecimalUtils.div with 100.0 and 2 instead of being mapped to "0".
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(this.uitPrice, 100.0, 2));
        }

    }


    public boolean isLiveRecordFlag() {
        return liveRecordFlag;
    }

    public void setLiveRecordFlag(boolean liveRecordFlag) {
        this.liveRecordFlag = liveRecordFlag;
    }

    private boolean liveRecordFlag;

    private String shopMobile;


}
