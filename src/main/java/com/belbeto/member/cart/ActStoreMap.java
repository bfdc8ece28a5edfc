/*
 * Shows one store on an AMap map beside the user's own location and offers navigation there in one
 * of three map apps. start packs the store coordinates, name and address into the intent. getData
 * rebuilds storeLatLng from them, initView sets up the map and initData fills the labels. The
 * store marker is added once the map has loaded, and the first usable location fix centers the
 * camera. toNavigation starts the route from that fix, or from the cached play address when there
 * is none. The activity lifecycle callbacks are forwarded to the MapView.
 */
package com.belbeto.member.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.MapUtil;

import java.util.ArrayList;
import java.util.List;

public class ActStoreMap extends StatusBarAct implements AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener {

    private MapView mapView;
    private AMap aMap;
    private String storeName;
    private String storeAddress;
    private LatLng storeLatLng;
    private LatLng myLatLng;

    /**
     * Alpha 0 makes the accuracy circle's border and fill invisible.
     */
    private final int transparent = Color.argb(0, 0, 0, 0);

    public static void start(Context context, double storeLat, double storeLng, String storeName, String address) {
        Intent intent = new Intent(context, ActStoreMap.class);
        intent.putExtra("storeLat", storeLat);
        intent.putExtra("storeLng", storeLng);
        intent.putExtra("storeName", storeName);
        intent.putExtra("storeAddress", address);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle data) {
        Intent intent = getIntent();
        if (intent != null) {
            storeName = intent.getStringExtra("storeName");
            storeAddress = intent.getStringExtra("storeAddress");
            // Missing coordinates default to 0, placing the store at (0, 0).
            double storeLat = intent.getDoubleExtra("storeLat", 0);
            double storeLng = intent.getDoubleExtra("storeLng", 0);
            storeLatLng = new LatLng(storeLat, storeLng);
        }
    }

    @Override
    protected void initView(Bundle view) {
        super.initView(view);
        initMap(view);
    }

    @Override
    protected void initData() {
        setToolBar("门店地址");

        setText(R.id.store_name, storeName);
        setText(R.id.store_address, storeAddress);
    }

    public void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is called; the
        // later lifecycle overrides keep it in step.
        mapView.onCreate(savedInstanceState);
        // The null check keeps an existing map object and its UI settings if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
        }
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        // Turning on my-location is what produces the onMyLocationChange callbacks below.
        aMap.setMyLocationEnabled(true);
        setupLocationStyle();
    }

    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_point));
        // The icon, the type value 5 and the hidden circle together make up the style applied to
        // the user's position.
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(transparent);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(transparent);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onMapLoaded() {
        // The marker is added only after the map reports it has loaded.
        MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_location_store))
                .position(storeLatLng);
        aMap.addMarker(options);
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location == null) {
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Only the first fix with both coordinates above 0 is kept, so the camera moves once to
        // zoom 14; a fix where either value is 0 or negative is skipped.
        if (latitude > 0 && longitude > 0 && myLatLng == null) {
            myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 14f));
        }
    }

    public void toNavigation(View view) {
        if (storeLatLng == null) {
            return;
        }
        // Without a location fix both start coordinates come from the cached play address.
        double fromlat;
        if (myLatLng == null) {
            fromlat = CacheHelp.instance().getPlayAddress().getAddressLat();
        } else {
            fromlat = myLatLng.latitude;
        }
        double fromlon;
        if (myLatLng == null) {
            fromlon = CacheHelp.instance().getPlayAddress().getAddressLng();
        } else {
            fromlon = myLatLng.longitude;
        }
        MoreActionDialog.showMoreDiaolog(this, createMapList(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean item) {
                // A type outside the three navigation actions does nothing.
                switch (item.type) {
                    case MoreActionBean.ACTION_NAVIGATION_GAODE:
                        MapUtil.openGaoDeNavi(ActStoreMap.this, fromlat, fromlon, "我的位置", storeLatLng.latitude, storeLatLng.longitude, storeName);
                        break;
                    case MoreActionBean.ACTION_NAVIGATION_BAIDU:
                        MapUtil.openBaiDuNavi(ActStoreMap.this, fromlat, fromlon, "我的位置", storeLatLng.latitude, storeLatLng.longitude, storeName);
                        break;
                    case MoreActionBean.ACTION_NAVIGATION_TENGXUN:
                        MapUtil.openTencentMap(ActStoreMap.this, fromlat, fromlon, "我的位置", storeLatLng.latitude, storeLatLng.longitude, storeName);
                        break;
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Items appear in the dialog in the order they are added.
     */
    private List<MoreActionBean> createMapList() {
        List<MoreActionBean> items = new ArrayList<>();
        items.add(new MoreActionBean(MoreActionBean.ACTION_NAVIGATION_GAODE, "高德地图"));
        items.add(new MoreActionBean(MoreActionBean.ACTION_NAVIGATION_BAIDU, "百度地图"));
        items.add(new MoreActionBean(MoreActionBean.ACTION_NAVIGATION_TENGXUN, "腾讯地图"));
        return items;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_store_map;
    }
}
