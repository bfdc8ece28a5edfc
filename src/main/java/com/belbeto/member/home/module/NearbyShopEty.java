/*
 * Holds a nearby-shop group as an int type together with its list of ShopBaseData entries.
 */
package com.belbeto.member.home.module;

import java.util.List;

public class NearbyShopEty {

    private int type;
    private List<ShopBaseData> shopVoList;

    public int getType() {
        return type;
    }

    public List<ShopBaseData> getShopVoList() {
        return shopVoList;
    }
}
