/*
 * Model of one deal order: ID, creation time, price, buyer name, a type code and its SKU lines. It
 * has getters only. The nested Data class holds each SKU line's quantity and picture URL.
 */
package com.belbeto.member.live2.room.bean;

import java.util.List;

/**
 * 成交订单
 */
public class LiveDealOrderBean {
    private String id;
    private String createTime;
    /**
     * Read by the order adapter, which formats it with DecimalUtils.amountFormat and prefixes ￥.
     */
    private long orderPrice;
    private String username;
    //0 配送,其他 自提
    private int orderType;
    /**
     * May be null; the order adapter then shows no thumbnails and a count of zero.
     */
    private List<LiveDealOrderBean.Data> orderSkuList;

    public String getCreateTime() {
        return createTime;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public String getUsername() {
        return username;
    }

    public List<Data> getOrderSkuList() {
        return orderSkuList;
    }

    public String getId() {
        return id;
    }

    public int getOrderType() {
        return orderType;
    }

    public static class Data {
        private long skuNum;
        private String picUrl;

        public long getSkuNum() {
            return skuNum;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
