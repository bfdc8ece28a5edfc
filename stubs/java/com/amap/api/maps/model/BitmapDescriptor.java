// Stand-in for AMap 3D map SDK (BitmapDescriptor): a marker image; the stand-in map draws no markers, so it holds nothing.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
