// Stand-in for AMap Track SDK (LatestPoint): the latest tracked point of a terminal.
package com.amap.api.track.query.entity;

public class LatestPoint {
    private final Point point;

    public LatestPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
