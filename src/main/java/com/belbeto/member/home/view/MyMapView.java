/*
 * Wraps an AMap map view as a location picker. The camera follows the user's first valid fix, a
 * center marker tracks the camera target, and each time the camera stops, the target is
 * reverse-geocoded and a nearby POI search runs in its city. Search results and failures go to the
 * PoiSearch.OnPoiSearchListener given to initMap. initMap must be called before any move method,
 * since those all use aMap. Resume, pause and destroy follow the observed lifecycle.
 */
package com.belbeto.member.home.view;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belbeto.member.R;

public class MyMapView extends MapView implements AMap.OnMyLocationChangeListener, AMap.OnMapLoadedListener, LifecycleObserver, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private final Context context;
    private AMap aMap;
    private LatLng myLatLng;
    /**
     * Fully transparent color, used with a zero stroke width to hide the accuracy circle around
     * the location icon.
     */
    private final int transparent = Color.argb(0, 0, 0, 0);
    private LatLonPoint centerLatLon;
    private GeocodeSearch geocoderSearch;
    private Marker centerMarker;
    private PoiSearch.OnPoiSearchListener listener;
    private Lifecycle mLifecycle;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    public MyMapView(Context context) {
        this(context, null);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Can be called more than once: the map and its UI settings are fetched only the first time,
     * while the listeners, the location style and a new GeocodeSearch are set on each call. With a
     * null lifecycle, resume, pause and destroy are not forwarded.
     */
    public void initMap(Lifecycle lifecycle, PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
        if (lifecycle != null) {
            this.mLifecycle = lifecycle;
            lifecycle.addObserver(this);
        }
        if (aMap == null) {
            aMap = getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
        }
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setMyLocationEnabled(true);
        setupLocationStyle();
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }


    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(3000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_point));
        myLocationStyle.myLocationType(5);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(transparent);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(transparent);
        aMap.setMyLocationStyle(myLocationStyle);
    }


    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMyLocationChange(Location location) {
        // Only fixes with both coordinates above zero count; anything else, including a null
        // location, is reported to the listener as code -1001 with no result. The first valid fix
        // centers the camera at zoom 14 and places the marker, and later fixes only update
        // myLatLng.
        if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            if (myLatLng == null) {
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                moveMyLocation();
            } else {
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        } else listener.onPoiItemSearched(null, -1001);
    }


    public void getAddress(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * The marker is created once at myLatLng and afterwards only moved. Because onCameraChange
     * keeps it on the camera target, it ends up wherever the camera animates to.
     */
    private void addMarkersToCenter() {
        if (centerMarker == null) {
            centerMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_center))
                    .position(myLatLng));
        } else centerMarker.setPosition(myLatLng);

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (centerMarker != null) {
            centerMarker.setPosition(cameraPosition.target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // centerLatLon is kept so that onRegeocodeSearched can search around the same point when
        // the async reply arrives.
        LatLng target = cameraPosition.target;
        centerLatLon = new LatLonPoint(target.latitude, target.longitude);
        getAddress(centerLatLon);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A non-success code, a null result or a null address is passed to the listener with that
        // code and no result, and no POI search follows.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            listener.onPoiItemSearched(null, i);
            return;
        }
        String city = regeocodeResult.getRegeocodeAddress().getCity();
        doSearchQuery(centerLatLon, "", city);
    }

    public void doSearchQuery(LatLonPoint latLonPoint, String locationSearch, String city) {
        // Each call replaces the stored query and search. Only the first page of 20 results is
        // requested, with full extensions, and results go straight to the listener from initMap.
        query = new PoiSearch.Query(locationSearch, "", city);
        query.setPageSize(20);
        query.setPageNum(1);
        query.setExtensions(PoiSearch.EXTENSIONS_ALL);
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(listener);
        // With a null point the search is limited only by city; otherwise it is bounded to a
        // circle of radius 200 around the point.
        if (latLonPoint != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 200, true));
        }
        poiSearch.searchPOIAsyn();
    }

    /**
     * 移动到我的位置
     */
    public void moveMyLocation() {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 14));
        addMarkersToCenter();
    }

    public void moveLocation(double latitude, double longitude) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
        addMarkersToCenter();
    }

    public void setMyLatLng(LatLng myLatLng) {
        this.myLatLng = myLatLng;
    }

    public void moveLocationToCenter(LatLng latLng) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
        addMarkersToCenter();
    }

    /**
     * create and saveInstanceState are not tied to the lifecycle, so the host must forward
     * onCreate and onSaveInstanceState itself.
     */
    public void create(Bundle bundle) {
        onCreate(bundle);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resume() {
        onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void pause() {
        onPause();
    }

    public void saveInstanceState(Bundle bundle) {
        onSaveInstanceState(bundle);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
        onDestroy();
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
        }
    }
}
