// Stand-in for AMap Track SDK (LatestPointResponse): a successful answer holding the latest point.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.LatestPoint;

public class LatestPointResponse {
    private final LatestPoint latestPoint;

    public LatestPointResponse(LatestPoint latestPoint) {
        this.latestPoint = latestPoint;
    }

    public boolean isSuccess() {
        return true;
    }

    public String getErrorMsg() {
        return "";
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
