// Stand-in for AMap 3D map SDK (Marker): a marker of the stand-in map (not drawn).
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;
    private String title;
    private String snippet;
    private Object object;

    /** Made by AMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setRotateAngle(float angle) {
    }

    public void showInfoWindow() {
    }

    /** Info windows are not drawn, so none is shown. */
    public boolean isInfoWindowShown() {
        return false;
    }

    public void remove() {
    }

    public void destroy() {
    }
}
