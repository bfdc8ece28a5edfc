/*
 * Wraps the full list of letter groups, which is read and written through getParent and setParent.
 */
package com.belbeto.member.address;

import java.util.ArrayList;

public class CityList {
    private ArrayList<IndexBean> allCitys;

    public ArrayList<IndexBean> getParent() {
        return allCitys;
    }

    public void setParent(ArrayList<IndexBean> parent) {
        this.allCitys = parent;
    }

}
