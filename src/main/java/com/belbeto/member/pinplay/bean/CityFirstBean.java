/*
 * Serializable city entry whose id and name are set by its only constructor, which takes both
 * values. It also carries a result type and two flags for the located city and the selected city.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;

public class CityFirstBean implements Serializable {
    public CityFirstBean(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String cityId;
    public String cityName;
    public int resultType;


    public boolean isLocationCity;//是否定位城市
    public boolean isSelect;//是否是选择城市
}
