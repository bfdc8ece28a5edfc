/*
 * Shows an order on an AMap map: store and buyer markers are drawn from Glide-loaded images
 * inflated into layouts, and a deliveryman marker with a text info window can be placed and moved.
 * In pickup mode (infoWindowType 2, set by setStoreWindow), the next location fix places a start
 * marker and starts an asynchronous walking route search to storeLatLng. onWalkRouteSearched then
 * draws the route, adds the store pin with the total distance and frames both points. One
 * getInfoWindow adapter serves every marker and picks its layout from infoWindowType, so the last
 * mode set decides how every window looks. initMap must run before any marker method, because they
 * all use aMap.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.map.WalkRouteOverlay;
import com.vallevan.baselib.tools.GlideUtil;

public class OrderDetailMapView extends MapView implements
        AMap.OnMyLocationChangeListener,
        AMap.OnMapLoadedListener,
        RouteSearch.OnRouteSearchListener, AMap.InfoWindowAdapter {

    private final Context context;
    private AMap aMap;
    /**
     * Created on the first successful walk route and reused for each later result.
     */
    WalkRouteOverlay walkRouteOverlay;

    private RouteSearch mRouteSearch;
    /**
     * storeMarker is the image marker from setStoreMarkers; storeMarker2 is the pin marker that
     * carries the route info window in pickup mode.
     */
    private Marker storeMarker;
    private Marker storeMarker2;
    private String storeTitle;
    private String storeUrl;
    private Bitmap storeBitmap;
    /**
     * Holds either the device fix (pickup mode) or the buyer position from setUserMarkers; while
     * it is non-null, location changes are ignored.
     */
    private LatLng myLatLng;//自己
    private Marker myMarker;
    private Marker userMarker;//买家,显示头像
    private Marker deliverymanMarker;//配送
    private LatLng storeLatLng;//商家
    private LatLng deliverymanLatLng;//配送员
    /**
     * 0 until a mode is set, 1 after setDeliverymanMarkers, 2 after setStoreWindow; getInfoWindow
     * chooses its layout from this value.
     */
    private int infoWindowType;
    private IDistanceChangListener listener;

    public OrderDetailMapView(@NonNull Context context) {
        this(context, null);
    }

    public OrderDetailMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * The AMap is fetched and its UI settings applied only once, but each call re-registers the
     * listeners and replaces the RouteSearch. showMyLocation(false) hides the built-in location
     * dot while location updates keep arriving, so this view can draw its own start marker.
     */
    public void initMap(IDistanceChangListener listener) {
        this.listener = listener;
        if (aMap == null) {
            aMap = getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);//缩放按钮
            mUiSettings.setMyLocationButtonEnabled(false);// 定位按钮
        }
        aMap.setOnMyLocationChangeListener(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(this);
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Fixes whose latitude is not above 0 are ignored.
        if (location != null && location.getLatitude() > 0) {
            // Only the first usable fix is handled; setStoreWindow clears myLatLng, so at most one
            // route search runs per setStoreWindow call.
            if (myLatLng != null) return;
            if (infoWindowType == 2) {
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (myMarker != null) myMarker.destroy();
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pickup_start))
                        .position(myLatLng);
                myMarker = aMap.addMarker(markerOption);
                LatLonPoint startPoint = new LatLonPoint(myLatLng.latitude, myLatLng.longitude);
                // storeLatLng must already be set by setStoreWindow or setStoreMarkers before this
                // fix arrives.
                final LatLonPoint endPoint = new LatLonPoint(storeLatLng.latitude, storeLatLng.longitude);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
                // The result comes back through onWalkRouteSearched.
                mRouteSearch.calculateWalkRouteAsyn(query);
            }
        }
    }

    /**
     * 设置配送员点位
     */
    public void setDeliverymanMarkers(String title, String snippet, LatLng latLng, float angle) {
        // Switches every marker's info window to the delivery layout in getInfoWindow.
        infoWindowType = 1;
        this.deliverymanLatLng = latLng;
        if (deliverymanMarker == null) {
            deliverymanMarker = aMap.addMarker(new MarkerOptions()
                    .title(title)
                    .snippet(snippet)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.iv_map_marker_deliveryman))
                    .position(latLng));
            // The angle is applied only when the marker is created; later updates move the marker
            // but keep its first rotation.
            deliverymanMarker.setRotateAngle(angle);
            deliverymanMarker.showInfoWindow();
        } else {
            deliverymanMarker.setTitle(title);
            deliverymanMarker.setSnippet(snippet);
            deliverymanMarker.setPosition(latLng);
            // Calling showInfoWindow again redraws the window with the new title and snippet.
            deliverymanMarker.showInfoWindow();
        }
    }

    /**
     * 设置商家点位
     */
    public void setStoreMarkers(String storeUrl, LatLng latLng, int type) {
        this.storeLatLng = latLng;
        // The old image marker is removed right away, but its replacement is added only when Glide
        // delivers the bitmap, so no store marker is shown in between.
        if (storeMarker != null) storeMarker.destroy();
        // Types 1 and 2 share a layout and differ only in the status text set in loadImg; any
        // other type uses item_store_map_head2 with no text set.
        if (type == 1) {
            loadImg(storeUrl, R.layout.item_store_map_head, latLng, 2, type);
        } else if(type == 2){
            loadImg(storeUrl, R.layout.item_store_map_head, latLng, 2, type);
        } else {
            loadImg(storeUrl, R.layout.item_store_map_head2, latLng, 2, type);
        }
    }

    /**
     * Resets myLatLng so the next location fix starts a new route search, and clears storeBitmap
     * so the info window reloads the store image. It has to run before that fix arrives.
     */
    public void setStoreWindow(String name, String storeUrl, LatLng latLng) {
        myLatLng = null;
        infoWindowType = 2;
        this.storeTitle = name;
        this.storeUrl = storeUrl;
        this.storeBitmap = null;
        this.storeLatLng = latLng;
    }

    /**
     * The pin is created once and then updated in place for each later route result.
     */
    private void addStoreMarker(String snippet) {
        if (storeMarker2 == null) {
            storeMarker2 = aMap.addMarker(new MarkerOptions()
                    .title(storeTitle)
                    .snippet(snippet)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pickup_end))
                    .position(storeLatLng));
            storeMarker2.showInfoWindow();
        } else {
            storeMarker2.setTitle(storeTitle);
            storeMarker2.setSnippet(snippet);
            storeMarker2.setPosition(storeLatLng);
            storeMarker2.showInfoWindow();
        }
        // Both points are known here: myLatLng comes from onMyLocationChange and storeLatLng from
        // setStoreWindow.
        moveToStoreAndUser();
    }

    /**
     * 设置买家点位
     */
    public void setUserMarkers(String storeUrl, LatLng latLng) {
        // Setting myLatLng here also makes onMyLocationChange ignore later fixes.
        this.myLatLng = latLng;
        // userMarker is set only when the image arrives, so calls made before that each start a
        // load; loadImg then destroys the earlier marker.
        if (userMarker == null)
            loadImg(storeUrl, R.layout.item_user_map_head, latLng, 1,-1);
    }

    /**
     * type picks the slot the marker fills (1 buyer, 2 store) and status picks the caption (1 or
     * 2; any other value leaves the layout text unchanged).
     */
    private void loadImg(String url, int resource, LatLng latLng, int type, int status) {
        Glide.with(this).asBitmap().load(UrlUtil.getConverImageUrl(url)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource1, Transition<? super Bitmap> transition) {
                // Inflated with this view as parent for layout params but not attached; it is only
                // rendered into the marker icon by fromView.
                View inflate = LayoutInflater.from(context).inflate(resource, OrderDetailMapView.this, false);
                ImageView img = inflate.findViewById(R.id.img);
                img.setImageBitmap(resource1);
                if (status == 1) {
                    ((TextView) inflate.findViewById(R.id.tv)).setText("等待商家备货");
                } else if (status == 2) {
                    ((TextView) inflate.findViewById(R.id.tv)).setText("等待骑士接单");
                }
                // The marker exists only once Glide delivers a bitmap; if none arrives, nothing is
                // added.
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(inflate))
                        .position(latLng));
                if (type == 1) {
                    if (userMarker != null) userMarker.destroy();
                    userMarker = marker;
                } else if (type == 2) {
                    if (storeMarker != null) storeMarker.destroy();
                    storeMarker = marker;
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // On success only the first path is drawn; both failure branches show a toast on the
        // application context.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                WalkPath walkPath = result.getPaths().get(0);
                if (walkRouteOverlay == null)
                    walkRouteOverlay = new WalkRouteOverlay(context, aMap);
                // The reused overlay is given the new path before addToMap draws it.
                walkRouteOverlay.set(walkPath, result.getStartPos(), result.getTargetPos());
                walkRouteOverlay.addToMap();
                // The distance in meters is truncated to int before formatting, e.g. 1234.6
                // becomes 1234.
                addStoreMarker("全程" + AppUtils.formatDistance((int) walkPath.getDistance()));
            } else {
                Toast.makeText(context.getApplicationContext(), "map错误：没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), "map错误：" + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * 移动到商家和买家的位置
     */
    public void moveToStoreAndUser() {
        // Both myLatLng and storeLatLng must be set before this is called.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(myLatLng)
                .include(storeLatLng)
                .build();
        // 200 is the padding in pixels kept around the bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
    }

    /**
     * 移动到商家、买家和配送的位置
     */
    public void moveToStoreAndUserAndDelivery() {
        // deliverymanLatLng must also be set, by setDeliverymanMarkers.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(myLatLng)
                .include(storeLatLng)
                .include(deliverymanLatLng)
                .build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Stays null when infoWindowType is neither 1 nor 2.
        View view = null;
        if (infoWindowType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_custom_map_delivery_window, null);
            TextView tvTitle = view.findViewById(R.id.title);
            TextView tvSnippet = view.findViewById(R.id.snippet);
            tvTitle.setText(marker.getTitle());
            String snippet = marker.getSnippet();
            SpannableString spannableString = new SpannableString(snippet);
            // The colored span starts at index 3 when the snippet contains 商家, otherwise at 2, and
            // runs to the end; for an 8-character snippet it covers indices 3 to 7 or 2 to 7.
            if (snippet.contains("商家")) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main)), 3, spannableString.length(), 0);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main)), 2, spannableString.length(), 0);
            }
            tvSnippet.setText(spannableString);
        }
        // Here the snippet comes from addStoreMarker. With "全程1.2km", the span starts at index 2
        // and colors "1.2km". The store image is loaded once and the window is redrawn when it arrives.
        if (infoWindowType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_store_map_head3, null);
            TextView tvTitle = view.findViewById(R.id.title);
            TextView tvSnippet = view.findViewById(R.id.snippet);
            ImageView img = view.findViewById(R.id.img);
            // Until a bitmap is cached, each redraw loads the image into the view through
            // GlideUtil and starts another bitmap fetch.
            if (storeBitmap != null) {
                img.setImageBitmap(storeBitmap);
            } else {
                GlideUtil.load(context, img, UrlUtil.getConverImageUrl(storeUrl));
                loadStoreBitmap(marker);
            }
            tvTitle.setText(marker.getTitle());
            String snippet = marker.getSnippet();
            SpannableString spannableString = new SpannableString(snippet);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main)), 2, spannableString.length(), 0);
            tvSnippet.setText(spannableString);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private void loadStoreBitmap(Marker marker) {
        // The URL is captured so that a result for an older store can be recognized.
        final String url = storeUrl;
        Glide.with(this).asBitmap().load(UrlUtil.getConverImageUrl(url)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // If setStoreWindow changed storeUrl since the fetch began, the bitmap is dropped.
                if (!TextUtils.equals(url, storeUrl)) return;
                storeBitmap = resource;
                // Redrawing the open window makes getInfoWindow use the cached bitmap, which ends
                // the fetch cycle.
                if (marker.isInfoWindowShown()) marker.showInfoWindow();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // A cleared bitmap is forgotten, so the next redraw fetches it again.
                storeBitmap = null;
            }
        });
    }

    public LatLng getLatLng() {
        return myLatLng;
    }

    public String getDistance(LatLng userLatLng, LatLng bluetoothLatLng) {
        // Straight-line distance in meters, truncated to int and formatted by AppUtils.
        return AppUtils.formatDistance((int) AMapUtils.calculateLineDistance(userLatLng, bluetoothLatLng));
    }


    public interface IDistanceChangListener {
        void distanceChang(int distance);
    }
}
