// Stand-in for AMap search SDK (DistrictResult): the answer to a district lookup.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> district;

    DistrictResult(ArrayList<DistrictItem> district) {
        this.district = district;
    }

    public AMapException getAMapException() {
        return new AMapException();
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }
}
