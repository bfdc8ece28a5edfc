/*
 * A shop search row: the base shop fields plus a list of product records carried with each shop.
 */
package com.belbeto.member.search;

import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ShopBaseData;

import java.util.List;

public class SearchShopEtyData extends ShopBaseData {
    private List<ProductBaseData> shopSearchSkuList;

    public List<ProductBaseData> getShopSearchSkuList() {
        return shopSearchSkuList;
    }
}
