// Stand-in for AMap 3D map SDK (Polyline): a line on the stand-in map (not drawn).
package com.amap.api.maps.model;

public class Polyline {

    /** Takes the line off the map; as it is never drawn, there is nothing to clear. */
    public void remove() {
    }
}
