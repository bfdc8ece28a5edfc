/*
 * Shows a store's position on an AMap map next to the user's own location, and offers to start
 * routing in one of three map apps. start packs both coordinate pairs and the store's name and
 * address into the intent, and getData reads them back before initView fills the header and
 * attaches the MapView. The map is configured only from onResume, once both location permissions
 * are granted. After that, onMapLoaded places the store marker and onMyLocationChange records the
 * first usable fix for the locate button. The matching activity callbacks forward onCreate,
 * onResume, onPause, onDestroy and onSaveInstanceState to the MapView.
 */
package com.belbeto.member.pinplay.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.hjq.permissions.XXPermissions;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.lifePlayer.presenter.LifePlayerPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.pinplay.utils.StatusBarActUtil;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.MapUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class NaviBeforeActivity extends StatusBarAct implements IPresenterListener, AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener {

    private ImageView ivSettleMe;
    private TextView tvNavi;
    private MapView nearByMapView;
    private AMap aMap;

    private Integer mRoleType = -1;
    private LifePlayerPresenter presenter;
    private TextView tvTitle;
    private TextView tvAddressDetail;
    /**
     * Set once, from the first location fix with positive coordinates; until then the locate
     * button does nothing.
     */
    private LatLng myLatLng;
    private LatLng storeLatLng;
    private String storeName;
    private String storeAddress;
    /**
     * These start coordinates come from start. They, not the live fix in myLatLng, are the origin
     * handed to the navigation apps.
     */
    private double myLat;
    private double myLng;
    private double storeLat;
    private double storeLng;
    private double SEARCH_DISTANCE = 3000;


    public static void start(Context context, double myLat, double myLng, double storeLat, double storeLng, String storeTitle, String addressDetail) {
        Intent intent = new Intent(context, NaviBeforeActivity.class);
        intent.putExtra("myLat", myLat);
        intent.putExtra("myLng", myLng);
        intent.putExtra("storeLat", storeLat);
        intent.putExtra("storeLng", storeLng);
        intent.putExtra("storeName", storeTitle);
        intent.putExtra("storeAddress", addressDetail);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            storeName = intent.getStringExtra("storeName");
            storeAddress = intent.getStringExtra("storeAddress");
            // Missing coordinates read as 0. storeLatLng is built whenever an intent exists, so
            // onMapLoaded gets a non-null position even in that case.
            myLat = intent.getDoubleExtra("myLat", 0);
            myLng = intent.getDoubleExtra("myLng", 0);
            storeLat = intent.getDoubleExtra("storeLat", 0);
            storeLng = intent.getDoubleExtra("storeLng", 0);
            storeLatLng = new LatLng(storeLat, storeLng);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header is laid out by hand. The back button's top margin is the status bar height
        // plus 20 dp, so it sits below the status bar.
        StatusBarActUtil.setStatusBar(this, true, false);
        ImageView ivBack = findViewById(R.id.ivBack);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams.setMargins(0, StatusBar.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 20), 0, 0);
        ivBack.setLayoutParams(layoutParams);
        ivBack.setOnClickListener(v -> {
            finish();
        });
        tvTitle = findViewById(R.id.tvTitle);
        tvAddressDetail = findViewById(R.id.tvAddressDetail);
        // The title falls back to a placeholder when the name is null or empty. The navigation
        // calls, by contrast, fall back to the address only when the name is null.
        String title = TextUtils.isEmpty(storeName) ? "[位置]" : storeName;
        tvTitle.setText(title);
        tvAddressDetail.setText(storeAddress);
        ivSettleMe = findViewById(R.id.ivSettleMe);
        tvNavi = findViewById(R.id.tvNavi);
        AppUtils.preventRepeatedClick(tvNavi, v -> {
            toNavigation(storeLat, storeLng);
        });
        AppUtils.preventRepeatedClick(ivSettleMe, v -> {
            myLocation();
        });
        presenter = new LifePlayerPresenter(this, mLifecycle, this);
        nearByMapView = findViewById(R.id.mapView);
        // The MapView must get onCreate with the saved state before initMap fetches its map later.
        nearByMapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_navi_before_map;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {

    }

    /**
     * Each entry's type is matched in the switch in toNavigation, so any type added here needs a
     * case there.
     */
    private List<MoreActionBean> createMapList() {
        List<MoreActionBean> listItem = new ArrayList<>();
        listItem.add(new MoreActionBean(MoreActionBean.ACTION_NAVIGATION_GAODE, "高德地图"));
        listItem.add(new MoreActionBean(MoreActionBean.ACTION_NAVIGATION_BAIDU, "百度地图"));
        listItem.add(new MoreActionBean(MoreActionBean.ACTION_NAVIGATION_TENGXUN, "腾讯地图"));
        return listItem;
    }

    public void toNavigation(double storeLat, double storeLng) {
        // 选择地图应用进行导航
        MoreActionDialog.showMoreDiaolog(this, createMapList(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean moreActionBean) {
                // Each app gets the same data: the origin from the intent coordinates, labelled as
                // the user's own position, and the destination from storeLatLng. The destination
                // is named by storeName, or by storeAddress when the name is null.
                switch (moreActionBean.type) {
                    case MoreActionBean.ACTION_NAVIGATION_GAODE:
                        // 高德地图
                        MapUtil.openGaoDeNavi(NaviBeforeActivity.this, myLat, myLng, "我的位置", storeLatLng.latitude, storeLatLng.longitude, storeName == null ? storeAddress : storeName);
                        break;
                    case MoreActionBean.ACTION_NAVIGATION_BAIDU:
                        // 百度地图
                        MapUtil.openBaiDuNavi(NaviBeforeActivity.this, myLat, myLng, "我的位置", storeLatLng.latitude, storeLatLng.longitude, storeName == null ? storeAddress : storeName);
                        break;
                    case MoreActionBean.ACTION_NAVIGATION_TENGXUN:
                        // 腾讯地图
                        MapUtil.openTencentMap(NaviBeforeActivity.this, myLat, myLng, "我的位置", storeLatLng.latitude, storeLatLng.longitude, storeName == null ? storeAddress : storeName);
                        break;
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    private boolean isInitMap = false;

    /**
     * 初始化地图相关操作
     */
    private void initMap() {
        // The guard makes repeated onResume calls, after permission is granted, set up the
        // listeners and the location layer only once.
        if (isInitMap) {
            return;
        }
        isInitMap = true;
        // Rotation and the built-in zoom and locate controls are hidden, and ivSettleMe does the
        // locating instead; the scale bar stays visible.
        if (aMap == null) {
            aMap = nearByMapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setRotateGesturesEnabled(false);// 隐藏旋转
            uiSettings.setZoomControlsEnabled(false);// 隐藏默认的控件
            uiSettings.setMyLocationButtonEnabled(false); // 隐藏默认的定位按钮
            uiSettings.setScaleControlsEnabled(true);
        }
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMinZoomLevel(11);
        setupLocationStyle();
    }

    @Override
    public void onMapLoaded() {
        // Runs after the map finishes loading. It adds the store marker and moves the camera to it
        // at zoom 13.
        if (storeLatLng != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.img_location_store_pink));
            markerOptions.position(storeLatLng);
            aMap.addMarker(markerOptions);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(storeLatLng, 13));
        }
    }

    public void myLocation() {
        // Before the first fix arrives there is nothing to centre on, so the tap is ignored.
        if (myLatLng == null) {
            return;
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 13));
    }

    /**
     * 配置定位的图标样式
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_point));
        myLocationStyle.myLocationType(5);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_map_omponent_direct));
        // The style applied here has a transparent, zero-width accuracy circle, so only the icon
        // marks the user.
        aMap.setMyLocationStyle(myLocationStyle);
    }

    private boolean checkLocation() {
        // Both coarse and fine location must be granted; if either is missing, the check fails and
        // onResume shows the settings dialog.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        // This is checked on every resume, so returning from the settings page runs the check
        // again. While permission is still missing the dialog appears each time; once it is
        // granted, initMap runs.
        if (!checkLocation()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleContent("开启位置权限", "请在「设置-应用-权限」中开启位置信息权限", 17);
            dialog.setButton("取消", "去设置");
            // Cancel finishes the activity. The right button opens the system permission page for
            // both location permissions.
            dialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
                @Override
                public void leftClick() {
                    finish();
                }
            });
            dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    // 进入到这里代表没有权限
                    XXPermissions.startPermissionActivity(NaviBeforeActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                }
            });
            dialog.show();
        } else {
            initMap();
        }
        // super.onResume runs after the check, and the MapView is resumed in every case, even
        // before initMap has run.
        super.onResume();
        if (nearByMapView != null) {
            nearByMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nearByMapView != null) {
            nearByMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nearByMapView != null) {
            nearByMapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (nearByMapView != null) {
            nearByMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            // Fixes with zero or negative latitude or longitude are dropped, so only points north
            // of the equator and east of the prime meridian are accepted.
            if (location.getLatitude() > 0 && location.getLongitude() > 0) {
                LogUtils.d("onMyLocationChange", "_-_" + location.getLatitude());

                // Only the first accepted fix is stored; later movement does not change where the
                // locate button moves the camera.
                if (myLatLng == null) {
                    myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        }
    }
}
