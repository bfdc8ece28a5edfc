/*
 * Serializable gift record with a gift id, a count, an amount kept as a string and an int top-up
 * flag, exposed through plain getters and setters with no checks.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LiveGiveGiftBean implements Serializable {
    private String amount;
    private String id;
    private int giftNum;
    /**
     * An int rather than a boolean, so any value is accepted; nothing here limits it to 0 or 1.
     */
    private int isTopUp;


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getIsTopUp() {
        return isTopUp;
    }

    public void setIsTopUp(int isTopUp) {
        this.isTopUp = isTopUp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
