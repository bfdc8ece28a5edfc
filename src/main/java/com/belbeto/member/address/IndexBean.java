/*
 * One letter group of cities: the index label shown as the group heading and the cities listed
 * under it.
 */
package com.belbeto.member.address;

import com.belbeto.member.address.entity.CityItem;
import java.util.List;

public class IndexBean {

    /**
     * cityIndex : A
     * cityItem :
     */

    private String cityIndex;
    /**
     * CityIndexAdapter reads this list for both the grid's contents and its clicks, so it must not
     * be null when a row is bound.
     */
    private List<CityItem> cityItem;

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
}
