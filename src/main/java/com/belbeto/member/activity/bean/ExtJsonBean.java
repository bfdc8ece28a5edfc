package com.belbeto.member.activity.bean;

import java.io.Serializable;

/** The extra JSON of a trade notice. */
public class ExtJsonBean implements Serializable {
    private String orderId;
    private String skuPicUrl;
    public String sourceUid;

    public String getOrderId() {
        return orderId;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }
}
