// Stand-in for AMap 3D map SDK (CustomMapStyleOptions): a custom map style (not drawn by the stand-in map).
package com.amap.api.maps.model;

public class CustomMapStyleOptions {

    public CustomMapStyleOptions setEnable(boolean enable) {
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        return this;
    }
}
