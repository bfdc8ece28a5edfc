/*
 * One index group of cities: a label and the cities under it, which CityIndexAdapter shows as a
 * header above a nested list. itemType is a settable value for multi-type lists and stays 0 until
 * set.
 */
package com.belbeto.member.address.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IndexBean implements MultiItemEntity {
    private String cityIndex;
    private List<CityItem> cityItem;
    private int itemType;

    public String getCityIndex() {
        return cityIndex;
    }

    public void setCityIndex(String cityIndex) {
        this.cityIndex = cityIndex;
    }

    public List<CityItem> getCityItem() {
        return cityItem;
    }

    public void setCityItem(List<CityItem> cityItem) {
        this.cityItem = cityItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
