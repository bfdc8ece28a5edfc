/*
 * Holds an id, the write-off status of a coupon code and a delivery time, with getters and
 * setters, and implements Serializable. Each field carries a Gson @SerializedName, so its JSON key
 * stays fixed even if the field is renamed.
 */
package com.belbeto.member.order.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCodeStatus implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("writeOffStatus")
    private int writeOffStatus;//券码核销状态
    @SerializedName("deliveryTime")
    private String deliveryTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWriteOffStatus() {
        return writeOffStatus;
    }

    public void setWriteOffStatus(int writeOffStatus) {
        this.writeOffStatus = writeOffStatus;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }
}
