package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

/** A gift that can be given to support an assistance or a PK side (its price is also its boost value). */
public class PlayGiftList implements Serializable {
    private long id;
    private String img;
    private int kfbUnitPrice;
    private int isLRU;
    private int checkedFlag;
    private String createTime;

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getKfbUnitPrice() {
        return kfbUnitPrice;
    }

    public int getIsLRU() {
        return isLRU;
    }

    public int getCheckedFlag() {
        return checkedFlag;
    }

    public String getCreateTime() {
        return createTime;
    }
}
