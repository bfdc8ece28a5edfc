/*
 * Holds a shop id with an access type, set in the constructor and changeable through setters.
 */
package com.belbeto.member.base;

public class SaveShopVipDto {
    private int accessType;
    private String shopId;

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
