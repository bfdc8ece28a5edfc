// Stand-in for AMap 3D map SDK (PolylineOptions): a line through points (not drawn by the stand-in map).
package com.amap.api.maps.model;

public class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
