/*
 * Holds an access type and a shop id. Both values are set through the constructor and can be
 * changed later with setters.
 */
package com.belbeto.member.base.bean;

public class SaveShopVipDto {
    private int accessType;
    private String shopId;

    /**
     * There is no no-arg constructor, so every instance starts with both values given.
     */
    public SaveShopVipDto(int accessType, String shopId) {
        this.accessType = accessType;
        this.shopId = shopId;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }

}
