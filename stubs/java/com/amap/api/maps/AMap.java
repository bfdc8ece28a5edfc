// Stand-in for AMap 3D map SDK (AMap): the map model behind the stand-in MapView. It keeps camera,
// markers and lines; reports "loaded" when a listener is set, the LocationSetting position when
// my-location is on, and camera changes after moveCamera/animateCamera (all on the main looper).
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.LocationSetting;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnCameraChangeListener> cameraListeners = new CopyOnWriteArrayList<>();
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;
    private CameraPosition camera;
    private float minZoom = 3;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    AMap() {
        String[] p = LocationSetting.parts();
        camera = new CameraPosition(new LatLng(Double.parseDouble(p[0]), Double.parseDouble(p[1])), 10);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        if (listener != null) {
            // Fires on the next main-looper turn whether or not anything has loaded, whereas the
            // SDK calls it once its map has finished loading.
            main.post(listener::onMapLoaded);
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            main.post(() -> {
                if (myLocationListener != null) {
                    myLocationListener.onMyLocationChange(LocationSetting.current());
                }
            });
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    public void removeOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.remove(listener);
    }

    /** Markers are not drawn, so they are never tapped. */
    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void removeOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    public void moveCamera(CameraUpdate update) {
        // A negative zoom, as made by newLatLngBounds, keeps the current zoom, so a box is only
        // centred and not fitted to the screen as in the SDK.
        float zoom = update.zoom < 0 ? camera.zoom : Math.max(update.zoom, minZoom);
        camera = new CameraPosition(update.target, zoom);
        CameraPosition now = camera;
        main.post(() -> {
            List<OnCameraChangeListener> all = new ArrayList<>(cameraListeners);
            if (cameraListener != null) {
                all.add(cameraListener);
            }
            for (OnCameraChangeListener l : all) {
                l.onCameraChange(now);
                l.onCameraChangeFinish(now);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once; unlike the SDK, no animated camera move takes place.
        moveCamera(update);
    }

    /** Metres per screen pixel at the current zoom (web-mercator scale). */
    public float getScalePerPixel() {
        return (float) (156543.03 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    /**
     * The marker is only a data holder that is never drawn, unlike the SDK, which puts it on the
     * map.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
