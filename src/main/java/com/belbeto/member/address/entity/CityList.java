/*
 * Wraps the grouped city list; getParent and setParent read and write the allCitys field.
 */
package com.belbeto.member.address.entity;

import java.util.ArrayList;

public class CityList {
    private ArrayList<IndexBean> allCitys;

    public ArrayList<IndexBean> getParent() {
        return allCitys;
    }

    public void setParent(ArrayList<IndexBean> allCitys) {
        this.allCitys = allCitys;
    }
}
