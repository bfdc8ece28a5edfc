// Stand-in for AMap Track SDK (LatestPointRequest): asks for the latest point of a terminal (service id, terminal id).
package com.amap.api.track.query.model;

public class LatestPointRequest {

    public LatestPointRequest(long sid, long tid) {
    }
}
