/*
 * Models a coin wallet's trade history as Gson maps it from JSON: the total amounts in and out,
 * kept as strings, and a list of trade records. Each record carries ids, a title, coin and income
 * type codes, a signed amount string, an order number, an apply time and a business-type code used
 * for filtering. The outer class and the record class both implement Serializable, so the whole
 * object with its list can be written through Java serialization.
 */
package com.belbeto.member.group.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KafeiCoinDetailBean implements Serializable {
    /**
     * listPlayVipWalletTrade.bizType 23, 团长分享收益 24,分润 25 提现
     */

    @SerializedName("outAmount")
    private String outAmount;
    /**
     * Totals stay as strings and are returned unparsed; there are no setters for them.
     */
    @SerializedName("inAmount")
    private String inAmount;
    /**
     * Null when the JSON has no such key, so check it before iterating.
     */
    @SerializedName("listPlayVipWalletTrade")
    private List<ListPlayVipWalletTradeBean> listPlayVipWalletTrade;

    public String getOutAmount() {
        return outAmount;
    }

    public String getInAmount() {
        return inAmount;
    }

    public List<ListPlayVipWalletTradeBean> getListPlayVipWalletTrade() {
        return listPlayVipWalletTrade;
    }

    public void setListPlayVipWalletTrade(List<ListPlayVipWalletTradeBean> listPlayVipWalletTrade) {
        this.listPlayVipWalletTrade = listPlayVipWalletTrade;
    }

    /**
     * Must stay Serializable, since the outer object's list holds these and serializing the outer
     * object would otherwise fail.
     */
    public static class ListPlayVipWalletTradeBean implements Serializable{
        /**
         * id : 1
         * vipId : 1
         * title : 支出
         * coinType : 1
         * incomeType : 1
         * amount : -10
         * orderSn : 1
         * applyTime : 1
         */

        @SerializedName("id")
        private String id;
        @SerializedName("vipId")
        private String vipId;
        @SerializedName("title")
        private String title;
        /**
         * Numeric code whose display text is held separately in coinTypeName.
         */
        @SerializedName("coinType")
        private int coinType;
        @SerializedName("coinTypeName")
        private String coinTypeName;
        @SerializedName("incomeType")
        private int incomeType; //0 减少 1 增加
        /**
         * Kept as a string that may carry a minus sign, as in the sample -10; only a getter is
         * provided.
         */
        @SerializedName("amount")
        private String amount;
        @SerializedName("orderSn")
        private String orderSn;
        @SerializedName("applyTime")
        private String applyTime;
        @SerializedName("bizType")
        private int bizType; //筛选类型 0全部

        public String getCoinTypeName() {
            return coinTypeName;
        }

        public void setCoinTypeName(String coinTypeName) {
            this.coinTypeName = coinTypeName;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVipId() {
            return vipId;
        }

        public void setVipId(String vipId) {
            this.vipId = vipId;
        }

        public int getCoinType() {
            return coinType;
        }

        public void setCoinType(int coinType) {
            this.coinType = coinType;
        }

        public int getIncomeType() {
            return incomeType;
        }

        public void setIncomeType(int incomeType) {
            this.incomeType = incomeType;
        }

        public String getAmount() {
            return amount;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }
    }
}
