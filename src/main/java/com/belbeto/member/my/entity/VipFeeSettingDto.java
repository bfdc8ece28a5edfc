/*
 * Gson-mapped holder of a coin type, a type and a product price, each with a plain getter and
 * setter.
 */
package com.belbeto.member.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipFeeSettingDto implements Serializable {

    @SerializedName("coinType")
    private int coinType;
    /**
     * Kept as a string, so no number parsing or rounding happens here; Gson turns a numeric JSON
     * value into its text form.
     */
    @SerializedName("productPrice")
    private String productPrice;
    @SerializedName("type")
    private int type;

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
