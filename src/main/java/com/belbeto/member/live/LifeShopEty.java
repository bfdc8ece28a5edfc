/*
 * Response payload for the shop-list request, holding a total and the list of ShopBaseData. It has
 * getters only.
 */
package com.belbeto.member.live;

import com.belbeto.member.home.module.ShopBaseData;

import java.util.List;

public class LifeShopEty {

    private int total;
    private List<ShopBaseData> list;

    public int getTotal() {
        return total;
    }


    public List<ShopBaseData> getList() {
        return list;
    }


}
