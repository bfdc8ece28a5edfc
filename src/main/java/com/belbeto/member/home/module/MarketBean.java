/*
 * Groups shops under one industry: an id, name, logo, shop count and shop list, plus a selected
 * flag for UI state. Each nested ShopData carries a shop's id, short name, text lines, products,
 * status and product count.
 */
package com.belbeto.member.home.module;

import java.util.List;

public class MarketBean {

    private String id;
    private String industryName;
    private String industryLogo;
    private int shopTotal;
    private List<ShopData> shopList;

    /**
     * Not set by the constructor, so it starts false and changes only through setSelected.
     */
    private boolean selected;

    public MarketBean(String id, String industryName, int shopTotal, List<ShopData> shopList) {
        this.id = id;
        this.industryName = industryName;
        this.shopTotal = shopTotal;
        this.shopList = shopList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getIndustryLogo() {
        return industryLogo;
    }

    public int getShopTotal() {
        return shopTotal;
    }

    public List<ShopData> getShopList() {
        return shopList;
    }

    public static class ShopData {

        private String shopId;
        private String shopShort;
        private List<String> contents;
        private List<ProductData> productList;
        private int shopStatus;
        private int productTotal;


        public String getShopId() {
            return shopId;
        }

        public String getShopShort() {
            return shopShort;
        }

        public String getShopShort(int length) {
            // Cuts shopShort to its first length characters and appends "...", so "ABCDEFG" with
            // length 4 gives "ABCD...". A name no longer than length is returned unchanged.
            return shopShort.length() > length ? shopShort.substring(0, length) + "..." : shopShort;
        }

        public List<String> getContent() {
            return contents;
        }

        public int getShopStatus() {
            return shopStatus;
        }

        public int getProductTotal() {
            return productTotal;
        }

        public List<ProductData> getProductList() {
            return productList;
        }
    }

}
