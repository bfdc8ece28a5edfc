// Stand-in for AMap 3D map SDK (CameraUpdate): a camera move for AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
