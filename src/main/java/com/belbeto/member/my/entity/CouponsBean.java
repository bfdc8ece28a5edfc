/*
 * Holds one coupon or gift-packet entry for list screens and checkout selection, and turns its raw
 * values into display text. Amounts are kept as integer cents and shown as yuan strings. Date
 * fields are reformatted when read, and getDay builds a due-today, due-tomorrow or due-in-two-days
 * label, or else a validity range, from a current time the caller passes in. The selected flag is
 * shared state: CouponsEty sets it and reads it when it picks a platform coupon. getPlatCoupon
 * supplies the per-shop deduction amounts that CouponsEty copies onto shops, and itemType feeds
 * the multi-item adapter's view-type choice.
 */
package com.belbeto.member.my.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.cart.module.PlatCoupon;
import com.belbeto.member.pinplay.bean.CircleLifeCouponBean;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class CouponsBean implements MultiItemEntity, Serializable  {
    public boolean canUse;// 可否使用
    /** eg：满100减20 */
    public String couponName;
    public String couponCode;//优惠券编号
    /**
     * Public and separate from the private couponInvaldDate; getDay and getCouponInvaldDate read
     * only the private one.
     */
    public String couponInvalidDate;
    private String couponShopShort;
    private String planAreaScope;
    /**
     * The amounts in this class (packetPurchasePrice, couponPackagePrice, couponPrice,
     * conditionPrice) are integer cents, and their String getters render them as yuan.
     */
    private long packetPurchasePrice;
    private int couponNum;
    private String couponPackageName;
    private long couponPackagePrice;
    private String dateTypeEndTime;
    private int adapterProductScope;
    private String couponInvaldDate;
    private String couponId;
    private String vipUserConponRelaId;
    private int couponUseStatus;
    private String couponEffectDate;
    private String couponPlanId;
    public String couponStartTime;
    public String couponEndTime;
    private String dateTypeStartTime;
    private String adapterShop;
    private boolean enableUse;
    private String logo;
    private boolean selected;
    /**
     * Has no setter in this class, so it is only filled from outside;
     * CouponsEty.setShopCouponMoney returns early when it is null.
     */
    private PlatCoupon platCoupon;
    public String discount;
    public int discountAmount;
    private int packetDefaultFlag;//礼包类型  1：不可单独使用   0：默认可使用

    /**
     * Starts at 1 and has no setter here, so it stays 1 unless it is filled from outside the
     * class.
     */
    private int dateLimitType =1;
    //禮品卡適用門店範圍 0：全部門店可用，1：部分門店可用
    private int adapterShopType;

    /**
     * Returned by getItemType, which the BaseRecyclerViewAdapterHelper multi-item adapter uses to
     * pick a layout; it is 0 when the no-argument constructor is used.
     */
    private int itemType;

    public CouponsBean() {
    }

    public CouponsBean(int itemType) {
        this.itemType = itemType;
    }

    public PlatCoupon getPlatCoupon() {
        return platCoupon;
    }



    /**
     * CouponsEty.getBestCoupon sets this to true, and CouponsEty.getBestCoupon2 reads it to find
     * the user's choice.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 免费领取的 可用门店
     */

    public String getCouponShopShort() {
        return couponShopShort;
    }

    public void setCouponShopShort(String couponShopShort) {
        this.couponShopShort = couponShopShort;
    }

    private int dayTypeValidDays;
    private boolean effect;

    /**
     * Overwrites the stored field, turning every '-' into '.', then returns the text before the
     * first space, so a 'yyyy-MM-dd HH:mm:ss' value comes back as 'yyyy.MM.dd'. Repeated calls
     * return the same result because the field is already dotted. Null or empty values come back
     * unchanged, and a value made only of spaces splits to an empty array and is returned whole.
     */
    public String getDateTypeStartTime() {
        if (!TextUtils.isEmpty(dateTypeStartTime)) {
            dateTypeStartTime = dateTypeStartTime.replaceAll("-", ".");
            String[] split = dateTypeStartTime.split(" ");
            if (split.length > 0) {
                return split[0];
            }
            return dateTypeStartTime;
        } else {
            return dateTypeStartTime;
        }
    }

    /**
     * Applies the same dash-to-dot rewrite and date-part cut as getDateTypeStartTime, here to the
     * end time.
     */
    public String getDateTypeEndTime() {
        if (!TextUtils.isEmpty(dateTypeEndTime)) {
            dateTypeEndTime = dateTypeEndTime.replaceAll("-", ".");
            String[] split = dateTypeEndTime.split(" ");
            if (split.length > 0) {
                return split[0];
            }
            return dateTypeEndTime;
        } else {
            return dateTypeEndTime;
        }
    }


    public int getDateLimitType() {
        return dateLimitType;
    }


    public int getDayTypeValidDays() {
        return dayTypeValidDays;
    }

    public boolean isEffect() {
        return effect;
    }

    public void setEffect(boolean effect) {
        this.effect = effect;
    }

    private boolean useCoupon;//是否使用商家券

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    private boolean usePacketCoupon;//是否使用礼包。（选中的礼包券）

    public void setUsePacketCoupon(boolean usePacketCoupon) {
        this.usePacketCoupon = usePacketCoupon;
    }
    public boolean isUsePacketCoupon() {
        return usePacketCoupon;
    }

    public String getAdapterShop() {
        return adapterShop;
    }


    private String produceCouponShopId;//产品券，对应的产品Id

    public String getProduceCouponShopId() {
        return produceCouponShopId;
    }
    public void setProduceCouponShopId(String produceCouponShopId) {
        this.produceCouponShopId = produceCouponShopId;
    }

    public int getPacketDefaultFlag() {
        return packetDefaultFlag;
    }

    public void setPacketDefaultFlag(int packetDefaultFlag) {
        this.packetDefaultFlag = packetDefaultFlag;
    }

    public int getCouponNum() {
        return couponNum;
    }

    /**
     * 礼包价格 分 转元
     */
    public String getCouponPackagePrice() {
        // Zero and negative cents return "0" at once. Otherwise the value is divided by 100.0 to
        // two decimals and passed through DecimalUtils.stripTrailingZeros.
        return couponPackagePrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPackagePrice, 100.0, 2)) : "0";
    }


    public void setPacketPurchasePrice(long packetPurchasePrice) {
        this.packetPurchasePrice = packetPurchasePrice;
    }

    /**
     * 礼包购买价格 分 ，服务器返回的price
     */
    public long getPacketPurchasePrice() {
        return packetPurchasePrice;
    }

    /**
     * 礼包购买价格 分 转元
     */
    public String getPacketPurchasePriceFormat() {
        // Uses the same cents-to-yuan rule as getCouponPackagePrice, here for the purchase price;
        // getPacketPurchasePrice still gives the raw cents.
        return packetPurchasePrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(packetPurchasePrice, 100.0, 2)) : "0";
    }


    public void setCouponPackageName(String couponPackageName) {
        this.couponPackageName = couponPackageName;
    }

    public String getCouponPackageName() {
        return couponPackageName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    //禮品卡適用門店範圍 0：全部門店可用，1：部分門店可用
    public void setAdapterShopType(int adapterShopType) {
        this.adapterShopType = adapterShopType;
    }

    public void setPlanAreaScope(String planAreaScope) {
        this.planAreaScope = planAreaScope;
    }

    public void setAdapterClientMini(int adapterClientMini) {
        this.adapterClientMini = adapterClientMini;
    }

    public void setAdapterProductScope(int adapterProductScope) {
        this.adapterProductScope = adapterProductScope;
    }

    /**优惠劵过期时间*/
    public void setCouponInvaldDate(String couponInvaldDate) {
        this.couponInvaldDate = couponInvaldDate;
    }

    private int adapterClientIos;

    private int adapterClientMini;

    public void setAdapterClientIos(int adapterClientIos) {
        this.adapterClientIos = adapterClientIos;
    }


    public void setConditionPrice(int conditionPrice) {
        this.conditionPrice = conditionPrice;
    }

    private int adapterClientAndroid;

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setVipUserConponRelaId(String vipUserConponRelaId) {
        this.vipUserConponRelaId = vipUserConponRelaId;
    }

    public void setCouponUseStatus(int couponUseStatus) {
        this.couponUseStatus = couponUseStatus;
    }

    public void setCouponEffectDate(String couponEffectDate) {
        this.couponEffectDate = couponEffectDate;
    }

    public void setCouponRemarkMsg(String couponRemarkMsg) {
        this.couponRemarkMsg = couponRemarkMsg;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponPlanId(String couponPlanId) {
        this.couponPlanId = couponPlanId;
    }

    public void setEnableUse(boolean enableUse) {
        this.enableUse = enableUse;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getVipUserConponRelaId() {
        return vipUserConponRelaId;
    }

    private String couponRemarkMsg;
    /**
     * Splits the raw text on ';' and puts '·' before each piece unless the piece starts with '.'.
     * It then adds back the ';' that the split removed. Every ';' then gets a line break after it,
     * and the last character, which is the final break, is cut off. Example: 'a;b' becomes
     * '·a;·b;', then '·a;\n·b;\n', and the result is '·a;\n·b;'.
     */
    public String getCouponRemarkMsg() {
        if (!TextUtils.isEmpty(couponRemarkMsg)) {
            String[] arr = couponRemarkMsg.split(";");
            StringBuilder msg = new StringBuilder();
            for (String str : arr) {
                if (!str.startsWith(".")) {
                    msg.append("·");
                }
               msg.append(str);
               if (!str.endsWith(";")) {
                   msg.append(";");
               }
            }
            // 每条规则换行显示，去掉末尾的换行
            String result = msg.toString().replaceAll(";" , ";\n");
            return result.substring(0, result.length() - 1);
        } else {
            return couponRemarkMsg;
        }
    }

    /**
     * Returns the stored text without the bullets and line breaks that getCouponRemarkMsg adds.
     */
    public String getRealCouponRemarkMsg() {
        return couponRemarkMsg;
    }

    /**
     * 1：现金券，5：礼品券，6：是赠品券，10：兑换券（产品和任务包）21:产品券和项目券，22：是产品商品赠品或实物商品赠品
     */
    public int couponType;
    public boolean isEnableUse() {
        return enableUse;
    }

    private boolean expand;
    public boolean isExpand() {
        return expand;
    }
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getAdapterShopType() {
        return adapterShopType;
    }

    public String getPlanAreaScope() {
        return planAreaScope;
    }

    public int getAdapterClientMini() {
        return adapterClientMini;
    }

    public int getAdapterProductScope() {
        return adapterProductScope;
    }

    public String getCouponInvaldDate() {
        return couponInvaldDate;
    }

    public int getAdapterClientIos() {
        return adapterClientIos;
    }

    /**
     * Uses the same cents-to-yuan rule as the other price getters, so a zero or negative threshold
     * reads "0"; the int value is reachable only through the public conditionPrice field.
     */
    public String getConditionPrice() {
        return conditionPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(conditionPrice, 100.0, 2)) : "0";
    }

    public int getAdapterClientAndroid() {
        return adapterClientAndroid;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCouponUseStatus() {
        return couponUseStatus;
    }

    public String getCouponEffectDate() {
        return couponEffectDate;
    }

    public int getCouponType() {
        return couponType;
    }

    /**
     * 分转元
     */
    public String getCouponPriceFormat() {
        // Formatted form of getCouponPrice; cents of zero or less give "0".
        return couponPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPrice, 100.0, 2)) : "0";
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public String getCouponPlanId() {
        return couponPlanId;
    }

    /**
     * 优惠券表达式 今日到期 明日到期 后日到期
     *
     * @param nowCurrent 当前服务器返回时间
     */
    public String getDay(String nowCurrent) {
        // Any empty input returns the error text before anything is parsed. So nowCurrent must be
        // a full timestamp string and both coupon dates must be set.
        if (TextUtils.isEmpty(nowCurrent) || TextUtils.isEmpty(couponEffectDate) || TextUtils.isEmpty(couponInvaldDate)) {
            return "时间错误";
        }
        DateUtils dateUtils = DateUtils.getInstance();
        // Only the date part before the first space is compared. A value made only of spaces
        // splits to an empty array and ends at the error text.
        String[] nowStr = nowCurrent.split(" ");
        String[] effectStr = couponInvaldDate.split(" ");
        if (nowStr.length != 0 && effectStr.length != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateUtils.getTimestamp(nowCurrent));
            // Tomorrow and the day after come from adding days to the parsed current time and
            // formatting it as 'yyyy-MM-dd'. The expiry date part must use that same dashed form
            // for these labels to match.
            calendar.add(Calendar.DATE, 1);
            String tomorrow = dateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd");
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(dateUtils.getTimestamp(nowCurrent));
            calendar2.add(Calendar.DATE, 2);
            String afterTomorrow = dateUtils.format(calendar2.getTimeInMillis(), "yyyy-MM-dd");
            if (TextUtils.equals(nowStr[0], effectStr[0])) {
                return "今日到期";
            } else if (TextUtils.equals(tomorrow, effectStr[0])) {
                return "明日到期";
            } else if (TextUtils.equals(afterTomorrow, effectStr[0])) {
                return "后日到期";
            } else {
                // When expiry is three or more days ahead, or already past, no label matches. The
                // result is then a dotted range from couponEffectDate to couponInvaldDate,
                // followed by the validity suffix.
                return DateUtils.getInstance().format(dateUtils.getTimestamp(couponEffectDate), "yyyy.MM.dd") + " - " + DateUtils.getInstance().format(dateUtils.getTimestamp(couponInvaldDate), "yyyy.MM.dd") + " 有效";
            }
        }
        return "时间错误";
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int moduleType = 1; //模块种类；

    public int sum;
    public boolean cityExpand;   // 城市展开或者收起
    public boolean classExpand;
   public int adapterClient;//适用客户端
    public List<Integer> limitOrderSubTypes;//用于标记限定的分销模式类型(0:预约商城,1:商城商品)
    public int couponPrice;
    public int conditionPrice;// 满多少，单位分
    public List<CircleLifeCouponBean.ConditionListBean> conditionList;
    public String validDateStr;
    public String vipCouponId;


    public int platformType;// 优惠券归属 0 代金券  1 商圈  2 打卡
    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getLogo() {
        // Null and anything starting with 'http', including 'https', pass through unchanged. Any
        // other path gets the OSS domain from CacheHelp in front. replaceFirst drops only the
        // leading '/', so '/img/a.png' becomes the domain followed by 'img/a.png'.
        if (logo != null && !logo.startsWith("http")) {
            if (logo.startsWith("/")) {
                return CacheHelp.instance().getOssDomain() + logo.replaceFirst("/", "");
            } else {
                return CacheHelp.instance().getOssDomain() + logo;
            }
        }
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCouponStartTime() {
        // Unlike the dateType getters, this leaves the public field as it is and returns
        // DateUtils' 'yyyy.MM.dd' rendering of it; the raw value stays readable through
        // couponStartTime.
        return DateUtils.getInstance().getTimestampStr(couponStartTime, "yyyy.MM.dd");
    }

    /**
     * Same rendering as getCouponStartTime, here for couponEndTime.
     */
    public String getCouponEndTime() {
        return DateUtils.getInstance().getTimestampStr(couponEndTime, "yyyy.MM.dd");
    }
}
