/*
 * Carries the data of a created event: review and run state, place, item and price, join limits,
 * commission rates, anchor details, and the lists of people who signed up, were selected or were
 * invited. Most members are plain fields with accessors, but a few getters reshape values: two
 * Integer rates fall back to 0, a -1 limit reads as "不限" (unlimited), and the item price is
 * divided by 100 into a string. The nested ActInnerUser describes one signed-up user and
 * implements MultiItemEntity so it can feed a BaseRecyclerViewAdapterHelper list directly. Fields
 * are declared in several places between the accessors.
 */
package com.belbeto.member.live2.variety.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

public class CreateEventsDto implements Serializable {
    private int actCheck;//0 未审核,1 审核通过,2 审核不通过;
    private int actStatus;//0 未开始,1 进行中;2 在进行中;3 已完成;
    private int actType;
    private String actTypeName;
    /**
     * actCheckRemark and actCheckTime are public and also have accessors, so they can be changed
     * without going through the setters.
     */
    public String actCheckRemark;
    public String actCheckTime;
    private String actPlaceAddr;
    /**
     * As primitive doubles, latitude and longitude stay 0.0 when never set, so an absent place
     * cannot be told apart from one at 0.0.
     */
    private double actPlaceLat;
    private double actPlaceLng;
    private int actReadyHour;
    /**
     * The event's cityId is a String while ActInnerUser.cityId is an int, so comparing the two
     * needs a conversion.
     */
    private String cityId;
    private String holdShopId; //店铺Id
    private String id;
    private String intro;
    private String itemDesc;
    private String itemImage;
    private String itemName;
    private String posterUrl;
    private int chargeItemsFlag;//0:否 1:是
    private String shopShort;//店铺客服Ids  1,2,3
    private String themeName;
    private String mobile;
    private String holdTime;
    private String sunCode;//太阳码场景id
    // 用户自定义分享佣金 0-100
    private Double shareCommisionRate;
    // 用户自定义报名佣金 0-100
    private Double signUpCommisionRate;
    // 用户自定义开场费佣金 0-100
    private Double holdCommisionRate;
    //是否已经指定主播 0未指定,1 已指定
    private int anchorAssignedStatus;
    /**
     * 创建活动类型    0=谁点谁买  1=真约  2=逗你
     */
    private int belongTo;

    public int getBelongTo() {
        return belongTo;
    }

    /**
     * 表示商家审核是否通过   (0=未审核,1=审核通过,2=不通过)
     */
    private int shopCheck;
    /**
     * 直播带货比率(%)
     */
    private Integer anchorSellGoodRate;
    /**
     * 直播互动比率(%)
     */
    private Integer anchorInteractionRate;
    /**
     * 直播任务信息
     */
    private CanSelectLiveTaskBean liveMerchantTaskInfo;

    /**
     * The task id is held apart from liveMerchantTaskInfo, and nothing here keeps the two in step.
     */
    private String liveMerchantTaskId;// 直播商家任务Id
    /**
     * 发起人身上的佣金信息
     */
    private ArtistCommissionInfo artistCommissionInfo;

    public int getShopCheck() {
        return shopCheck;
    }

    /**
     * Returns Integer but never null, since a missing rate becomes 0; getAnchorInteractionRate
     * follows the same rule.
     */
    public Integer getAnchorSellGoodRate() {
        return anchorSellGoodRate == null ? 0 : anchorSellGoodRate;
    }

    public Integer getAnchorInteractionRate() {
        return anchorInteractionRate == null ? 0 : anchorInteractionRate;
    }

    public int getLiveRecordBtnFlag() {
        return liveRecordBtnFlag;
    }

    public void setLiveRecordBtnFlag(int liveRecordBtnFlag) {
        this.liveRecordBtnFlag = liveRecordBtnFlag;
    }

    private int liveRecordBtnFlag;//直播回放按钮显示标志值 0：隐藏，1展示

    public int getOpenLiveBtnFlag() {
        return openLiveBtnFlag;
    }

    public void setOpenLiveBtnFlag(int openLiveBtnFlag) {
        this.openLiveBtnFlag = openLiveBtnFlag;
    }

    private int openLiveBtnFlag;//是否能开启直播 0：隐藏，1展示

    public int getAnchorAssignedStatus() {
        return anchorAssignedStatus;
    }

    public void setAnchorAssignedStatus(int anchorAssignedStatus) {
        this.anchorAssignedStatus = anchorAssignedStatus;
    }

    public CanSelectLiveTaskBean getLiveMerchantTaskInfo() {
        return liveMerchantTaskInfo;
    }

    public void setLiveMerchantTaskInfo(CanSelectLiveTaskBean liveMerchantTaskInfo) {
        this.liveMerchantTaskInfo = liveMerchantTaskInfo;
    }

    public ArtistCommissionInfo getArtistCommissionInfo() {
        return artistCommissionInfo;
    }

    public String getArtistVipId() {
        return artistVipId;
    }

    public void setArtistVipId(String artistVipId) {
        this.artistVipId = artistVipId;
    }

    private String artistVipId;

    public String getLiveMerchantTaskId() {
        return liveMerchantTaskId;
    }

    public void setLiveMerchantTaskId(String liveMerchantTaskId) {
        this.liveMerchantTaskId = liveMerchantTaskId;
    }

    private Integer itemPriceType;

    public Integer getFemaleItemPrice() {
        return femaleItemPrice;
    }

    public void setFemaleItemPrice(Integer femaleItemPrice) {
        this.femaleItemPrice = femaleItemPrice;
    }

    public Integer getMaleItemPrice() {
        return maleItemPrice;
    }

    public void setMaleItemPrice(Integer maleItemPrice) {
        this.maleItemPrice = maleItemPrice;
    }

    /**
     * The sex-specific prices are nullable Integers whose getters return null as is, unlike
     * getItemPriceStr, which guards itemPrice.
     */
    private Integer femaleItemPrice;
    private Integer maleItemPrice;

    public Integer getItemPriceType() {
        return itemPriceType;
    }

    public void setItemPriceType(Integer itemPriceType) {
        this.itemPriceType = itemPriceType;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getActTypeName() {
        return actTypeName;
    }

    public void setActTypeName(String actTypeName) {
        this.actTypeName = actTypeName;
    }

    public String getActCheckTime() {
        return actCheckTime;
    }

    public void setActCheckTime(String actCheckTime) {
        this.actCheckTime = actCheckTime;
    }

    public String getActCheckRemark() {
        return actCheckRemark;
    }

    public void setActCheckRemark(String actCheckRemark) {
        this.actCheckRemark = actCheckRemark;
    }

    private List<String> cookList;//参与作画、宣传小姐姐的选中的vipId列表
    private List<CookListBean> invitePersons;//邀请的人列表
    /**
     * joinShopCommisionRate and platCommisionRate are ints while organizerCommisionRate is a
     * double, and none of them is range-checked here.
     */
    private int joinShopCommisionRate;
    private int platCommisionRate;
    private double organizerCommisionRate;

    public List<String> getCookList() {
        return cookList;
    }

    public void setCookList(List<String> cookList) {
        this.cookList = cookList;
    }

    public List<CookListBean> getInvitePersons() {
        return invitePersons;
    }

    public void setInvitePersons(List<CookListBean> invitePersons) {
        this.invitePersons = invitePersons;
    }

    public int getJoinShopCommisionRate() {
        return joinShopCommisionRate;
    }

    public void setJoinShopCommisionRate(int joinShopCommisionRate) {
        this.joinShopCommisionRate = joinShopCommisionRate;
    }

    public int getPlatCommisionRate() {
        return platCommisionRate;
    }

    public void setPlatCommisionRate(int platCommisionRate) {
        this.platCommisionRate = platCommisionRate;
    }

    public double getOrganizerCommisionRate() {
        return organizerCommisionRate;
    }

    public void setOrganizerCommisionRate(double organizerCommisionRate) {
        this.organizerCommisionRate = organizerCommisionRate;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAnchorVipName() {
        return anchorVipName;
    }

    public void setAnchorVipName(String anchorVipName) {
        this.anchorVipName = anchorVipName;
    }

    public String getAnchorVipImage() {
        return anchorVipImage;
    }

    public void setAnchorVipImage(String anchorVipImage) {
        this.anchorVipImage = anchorVipImage;
    }

    public String getAnchorVipId() {
        return anchorVipId;
    }

    public void setAnchorVipId(String anchorVipId) {
        this.anchorVipId = anchorVipId;
    }

    private String anchorVipName;
    private String anchorVipImage;
    private String anchorVipId;


    public Double getShareCommisionRate() {
        return shareCommisionRate;
    }

    public void setShareCommisionRate(Double shareCommisionRate) {
        this.shareCommisionRate = shareCommisionRate;
    }

    public Double getSignUpCommisionRate() {
        return signUpCommisionRate;
    }

    public void setSignUpCommisionRate(Double signUpCommisionRate) {
        this.signUpCommisionRate = signUpCommisionRate;
    }

    public Double getHoldCommisionRate() {
        return holdCommisionRate;
    }

    public void setHoldCommisionRate(Double holdCommisionRate) {
        this.holdCommisionRate = holdCommisionRate;
    }

    public String getShopShort() {
        return shopShort;
    }

    public void setShopShort(String shopShort) {
        this.shopShort = shopShort;
    }

    public String getSunCode() {
        return sunCode;
    }

    public void setSunCode(String sunCode) {
        this.sunCode = sunCode;
    }

    /**
     * One list holds those who signed up and the other those selected; either is null if never
     * set.
     */
    private List<ActInnerUser> signUpPersons;
    private List<ActInnerUser> selectedPersons;

    public List<ActInnerUser> getSignUpPersons() {
        return signUpPersons;
    }

    public void setSignUpPersons(List<ActInnerUser> signUpPersons) {
        this.signUpPersons = signUpPersons;
    }

    public List<ActInnerUser> getSelectedPersons() {
        return selectedPersons;
    }

    public void setSelectedPersons(List<ActInnerUser> selectedPersons) {
        this.selectedPersons = selectedPersons;
    }

    /**
     * Returns "不限" when the level limit is -1, otherwise the stored name, which may be null. The
     * comparison unboxes limitManLevelNo, so it must be set before this is called.
     */
    public String getLimitManLevelNoName() {
        if (limitManLevelNo == -1) {
            return "不限";
        } else {
            return limitManLevelNoName;
        }
    }

    public void setLimitManLevelNoName(String limitManLevelNoName) {
        this.limitManLevelNoName = limitManLevelNoName;
    }

    /**
     * Same rule as getLimitManLevelNoName, for the woman's level limit, which also must not be
     * null here.
     */
    public String getLimitWomanLevelNoName() {
        if (limitWomanLevelNo == -1) {
            return "不限";
        } else {
            return limitWomanLevelNoName;
        }
    }

    public void setLimitWomanLevelNoName(String limitWomanLevelNoName) {
        this.limitWomanLevelNoName = limitWomanLevelNoName;
    }

    private String limitManLevelNoName;//可接受男方的等级名称
    private String limitWomanLevelNoName;//可接受女方的等级名称

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    public double getActPlaceLat() {
        return actPlaceLat;
    }

    public void setActPlaceLat(double actPlaceLat) {
        this.actPlaceLat = actPlaceLat;
    }

    public double getActPlaceLng() {
        return actPlaceLng;
    }

    public void setActPlaceLng(double actPlaceLng) {
        this.actPlaceLng = actPlaceLng;
    }

    public int getActReadyHour() {
        return actReadyHour;
    }

    public void setActReadyHour(int actReadyHour) {
        this.actReadyHour = actReadyHour;
    }

    public int getChargeItemsFlag() {
        return chargeItemsFlag;
    }

    public void setChargeItemsFlag(int chargeItemsFlag) {
        this.chargeItemsFlag = chargeItemsFlag;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public int getActCheck() {
        return actCheck;
    }

    public void setActCheck(int actCheck) {
        this.actCheck = actCheck;
    }

    public String getHoldShopId() {
        return holdShopId;
    }

    public void setHoldShopId(String holdShopId) {
        this.holdShopId = holdShopId;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getItemPrice() {
        return itemPrice;
    }

    /**
     * Passes itemPrice with 100.0 and 2 to DecimalUtils.div and formats the result, so 1999 is
     * divided by 100. Null, zero and negative prices skip DecimalUtils and return the literal
     * "0.00".
     */
    public String getItemPriceStr() {
        if (itemPrice != null && itemPrice > 0) {
            return DecimalUtils.format(DecimalUtils.div(itemPrice, 100.0, 2));
        } else {
            return "0.00";
        }
    }

    public void setItemPrice(Integer itemPrice) {
        this.itemPrice = itemPrice;
    }


    public Integer getLimitJoinNum() {
        return limitJoinNum;
    }

    public void setLimitJoinNum(Integer limitJoinNum) {
        this.limitJoinNum = limitJoinNum;
    }

    /**
     * The limit getters return the boxed Integer as stored; only the Str and Name helpers read -1
     * as unlimited.
     */
    public Integer getLimitManLevelNo() {
        return limitManLevelNo;
    }

    public void setLimitManLevelNo(Integer limitManLevelNo) {
        this.limitManLevelNo = limitManLevelNo;
    }

    public Integer getLimitWomanLevelNo() {
        return limitWomanLevelNo;
    }

    public void setLimitWomanLevelNo(Integer limitWomanLevelNo) {
        this.limitWomanLevelNo = limitWomanLevelNo;
    }

    public Integer getLimitMaxAge() {
        return limitMaxAge;
    }

    public void setLimitMaxAge(Integer limitMaxAge) {
        this.limitMaxAge = limitMaxAge;
    }

    public Integer getLimitMinAge() {
        return limitMinAge;
    }

    public void setLimitMinAge(Integer limitMinAge) {
        this.limitMinAge = limitMinAge;
    }

    public Integer getLimitManNum() {
        return limitManNum;
    }

    public void setLimitManNum(Integer limitManNum) {
        this.limitManNum = limitManNum;
    }

    public Integer getLimitSelectManNum() {
        return limitSelectManNum;
    }

    public void setLimitSelectManNum(Integer limitSelectManNum) {
        this.limitSelectManNum = limitSelectManNum;
    }

    public Integer getLimitSelectNum() {
        return limitSelectNum;
    }

    public void setLimitSelectNum(Integer limitSelectNum) {
        this.limitSelectNum = limitSelectNum;
    }

    public Integer getLimitSelectWomanNum() {
        return limitSelectWomanNum;
    }

    public void setLimitSelectWomanNum(Integer limitSelectWomanNum) {
        this.limitSelectWomanNum = limitSelectWomanNum;
    }

    public Integer getLimitWomanNum() {
        return limitWomanNum;
    }

    public void setLimitWomanNum(Integer limitWomanNum) {
        this.limitWomanNum = limitWomanNum;
    }

    public int getLimitSex() {
        return limitSex;
    }

    public void setLimitSex(int limitSex) {
        this.limitSex = limitSex;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getSignUpEndTime() {
        return signUpEndTime;
    }

    public void setSignUpEndTime(String signUpEndTime) {
        this.signUpEndTime = signUpEndTime;
    }

    public String getSignUpStartTime() {
        return signUpStartTime;
    }

    public void setSignUpStartTime(String signUpStartTime) {
        this.signUpStartTime = signUpStartTime;
    }

    /**
     * Never returns null: an unset theme reads as "".
     */
    public String getThemeName() {
        if (themeName == null) return "";
        return themeName;
    }

    /**
     * -1 means no cap and reads "不限", and any other value gets "人" appended, so 8 gives "8人". The
     * comparison unboxes limitManNum, so it must not be null here.
     */
    public String getLimitManNumStr() {
        if (limitManNum == -1) {
            return "不限";
        } else {
            return limitManNum + "人";
        }
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    /**
     * Whole-number price that getItemPriceStr divides by 100.
     */
    private Integer itemPrice;
    private Integer limitJoinNum;//最大参与人数
    private Integer limitManLevelNo;//男方的等级限制，如：是否必须是会员才能参与活动
    private Integer limitWomanLevelNo;//女方的等级限制，如：是否必须是会员才能参与活动
    private Integer limitMaxAge;//最大，报名参与人的最大年龄
    private Integer limitMinAge;//最小，报名参与人的最小年龄
    private Integer limitManNum;//男方参与人数上限
    private Integer limitSelectManNum;
    private Integer limitSelectNum;
    private Integer limitSelectWomanNum;
    private Integer limitWomanNum;//女方参与人数上限

    /**
     * Both times are kept as strings, with no parsing or ordering check in this class.
     */
    private String signUpEndTime;
    private String signUpStartTime;
    /**
     * As an int this defaults to 0, which by the comment means no sex limit.
     */
    private int limitSex;//可以参与人的性别：0-全部；1-男；2-女

    /**
     * 创建约会/报名用户p_userInfo __对象
     */
    public static class ActInnerUser implements Serializable, MultiItemEntity {

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        /**
         * Empty or null city gives "". A name ending in 市 loses that last character, and in both
         * remaining cases " l " is appended, so "X市" becomes "X l ".
         */
        public String getCityStr() {
            if (TextUtils.isEmpty(city)) {
                return "";
            } else if (city.endsWith("市")) {
                return city.substring(0, city.length() - 1) + " l ";
            } else {
                return city + " l ";
            }
        }

        public void setCity(String city) {
            this.city = city;
        }

        private int cityId;//城市id
        private String city;//城市名称

        /**
         * By the comments, sex uses 0 and 1 while the outer limitSex uses 1 for male and 2 for
         * female, so the two values cannot be compared directly.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /// 用户性别0-男;1-女
        private int sex;

        /**
         * Always returns 0, so every ActInnerUser falls into the same item type of a multi-type
         * adapter.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * 订单编号
         */
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getVipId() {
            return vipId;
        }

        public void setVipId(String vipId) {
            this.vipId = vipId;
        }

        /**
         * 会员id
         */
        private String vipId;

        public int getSignUpStatus() {
            return signUpStatus;
        }

        public void setSignUpStatus(int signUpStatus) {
            this.signUpStatus = signUpStatus;
        }

        private int signUpStatus;//0:未同意 1:同意 2:不同意

        public int getTotalHotValue() {
            return totalHotValue;
        }

        public void setTotalHotValue(int totalHotValue) {
            this.totalHotValue = totalHotValue;
        }

        /**
         * 用户五维累计总和
         */
        private int totalHotValue;
        /**
         * 用户头像
         */
        private String vipAvatar;

        public String getVipAvatar() {
            return vipAvatar;
        }

        public void setVipAvatar(String vipAvatar) {
            this.vipAvatar = vipAvatar;
        }

        public String getVipNickname() {
            return vipNickname;
        }

        public void setVipNickname(String vipNickname) {
            this.vipNickname = vipNickname;
        }

        /**
         * 用户昵称
         */
        private String vipNickname;
        /**
         * 用户年龄
         */
        private int vipAge;

        public int getVipAge() {
            return vipAge;
        }

        /**
         * Appends "岁" and the " l " separator with no zero check, so 25 gives "25岁 l " and an
         * unset age gives "0岁 l ".
         */
        public String getVipAgeStr() {
            return vipAge + "岁" + " l ";
        }

        public void setVipAge(int vipAge) {
            this.vipAge = vipAge;
        }

        /**
         * 用户身高 单位cm
         */
        private int vipHeight;

        public int getVipHeight() {
            return vipHeight;
        }

        /**
         * An unset height of 0 gives "", otherwise the value plus "cm", so 170 gives "170cm"; no
         * separator is added, unlike the city and age strings.
         */
        public String getVipHeightStr() {
            return vipHeight == 0 ? "" : (vipHeight + "cm");
        }

        public void setVipHeight(int vipHeight) {
            this.vipHeight = vipHeight;
        }

        /**
         * 手机号
         */
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * createTime and isChecked are public fields without accessors; isChecked starts false and
         * nothing in this class changes it.
         */
        public String createTime;
        public boolean isChecked;//select

        private int fansCount;

        private int joinCount;
        private int avgSales;
        private int accumulatedCommission;

    }
}
