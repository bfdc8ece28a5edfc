/*
 * One order from the member-task order search, mapped by Gson through @SerializedName keys equal
 * to the field names. Money arrives as integer amounts and is exposed only as formatted text.
 * getActualPrice here and the two price getters in PlayComboVO divide by 100 to two places and
 * strip trailing zeros, returning "0" for zero or negative amounts. So the actualPrice getter
 * returns String while its setter takes int, and comboTotalPrice can be read only in formatted
 * form.
 */
package com.belbeto.member.pinplay.bean;

import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;

//会员任务搜索订单
public class PlayVipActOrderBean implements Serializable {

    @SerializedName("id")
    private String id;//会员任务ID
    @SerializedName("shopId")
    private String shopId;//店铺id
    @SerializedName("shopShort")
    private String shopShort;//店铺名字
    @SerializedName("shopLogo")
    private String shopLogo;//店铺logo
    /**
     * Integer amount, divided by 100 for display; 1250 would show as "12.5" and 1200 as "12".
     */
    @SerializedName("actualPrice")
    private int actualPrice;//实际支付
    @SerializedName("orderStatus")
    private int orderStatus;//订单状态
    @SerializedName("userJoinGroupStatus")
    private int userJoinGroupStatus;//玩家状态 0:已取消 1:成功拼玩 2:进行中 3.已失败
    @SerializedName("playComboVO")
    private PlayComboVO playComboVO;
    @SerializedName("remainNum")
    private int remainNum; //	剩余可任务数
    /**
     * Public and also mapped by Gson, with no getter, unlike the private fields above.
     */
    @SerializedName("groupLeaderFlag")
    public int groupLeaderFlag;//是否团长
    @SerializedName("groupAuditStatus")
    public int groupAuditStatus;//组内审核状态0-否，1-待审核，2-审核通过。3-审核失败

    /**
     * Skips DecimalUtils for 0 or less and returns "0" directly, so a negative amount never shows
     * as negative.
     */
    public String getActualPrice() {

        return actualPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualPrice, 100.0, 2)) : "0";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getUserJoinGroupStatus() {
        return userJoinGroupStatus;
    }

    public void setUserJoinGroupStatus(int userJoinGroupStatus) {
        this.userJoinGroupStatus = userJoinGroupStatus;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public PlayComboVO getPlayComboVO() {
        return playComboVO;
    }

    public void setPlayComboVO(PlayComboVO playComboVO) {
        this.playComboVO = playComboVO;
    }

    /**
     * Combo details nested in the order; also Serializable, so the enclosing order can be
     * serialized as a whole.
     */
    public static class PlayComboVO implements Serializable {
        @SerializedName("playCategory")
        public String playCategory; //活动分类
        @SerializedName("playType")
        public String playType;     //活动类型1
        @SerializedName("playTypeId")
        public int playTypeId;   //活动类型子id
        @SerializedName("playTypeParentId")
        public int playTypeParentId;   //活动类型主id
        @SerializedName("comboName")
        public String comboName;   //套餐对应的菜名字
        /**
         * A public int, but getPinPrice returns it as formatted text; read the field directly for
         * the raw amount.
         */
        @SerializedName("pinPrice")
        public int pinPrice;   //拼玩价格
        /**
         * Private, with no setter or raw getter; outside code sees it only through
         * getComboTotalPrice.
         */
        @SerializedName("comboTotalPrice")
        private int comboTotalPrice;   //套餐总价
        @SerializedName("suggestNum")
        public int suggestNum;   //建议人数
        @SerializedName("id")
        public String id;   //marketingPurposeComboId
        @SerializedName("url")
        public String url; //对应菜品图片
        @SerializedName("startTime")
        public String startTime;//可预约开始时间
        @SerializedName("endTime")
        public String endTime;//可预约结束时间
        @SerializedName("purchaseNotes")
        public String purchaseNotes;//购买须知
        @SerializedName("comboStatus")
        public int comboStatus;//套餐状态0不可用 1 可用


        /**
         * Same formatting as getActualPrice: 9900 gives "99", and 0 or less gives "0".
         */
        public String getComboTotalPrice() {

            return comboTotalPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(comboTotalPrice, 100.0, 2)) : "0";
        }

        public String getPinPrice() {

            return pinPrice > 0 ? DecimalUtils.stripTrailingZeros(DecimalUtils.div(pinPrice, 100.0, 2)) : "0";
        }
    }
}
