// Stand-in for AMap search SDK (DistrictSearchQuery): a district lookup by name.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords = "";

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
