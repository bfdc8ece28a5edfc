/*
 * Gives activities a location lookup built on a shared AMap location client, plus an optional
 * nearby POI search. startLocation registers a callback that stores the city, city code and
 * coordinates from the fix. It then calls two getLocationResult hooks, or, on denial, an optional
 * settings dialog and the locationDenied hook. doSearchQuery reads the stored city code and point,
 * so it must follow a successful fix. Subclasses supply behaviour by overriding the empty hooks
 * and POI listener methods.
 */
package com.belbeto.member.base;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.AMapClientInstance;

public class LocationBaseAct extends StatusBarAct implements PoiSearch.OnPoiSearchListener {

    //当前城市
    public String city;
    /**
     * cityCode is filled by the location callback and scopes the POI query. It stays null until
     * the first fix arrives.
     */
    private String cityCode;
    //当前定位经纬度
    public  LatLonPoint mLatLonPoint;

    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    /**
     * Saved per call so the denial callback knows whether to show the settings dialog.
     */
    private boolean showLocationDialog;

    public void startLocation(boolean showLocationDialog) {
        this.showLocationDialog = showLocationDialog;
        AMapClientInstance.getInstance().start(this, new AMapClientInstance.OnLocationCallback() {
            @Override
            public void onLocationResult(AMapLocation amapLocation, AddressData address) {
                // The fields are set before either hook runs, so an override can already read
                // city, cityCode and mLatLonPoint. The hook with the address runs first.
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                city = amapLocation.getCity();
                cityCode = amapLocation.getCityCode();
                mLatLonPoint = new LatLonPoint(latitude,longitude);
                getLocationResult(address);
                getLocationResult();
            }

            @Override
            public void onDenied() {
                // locationDenied runs on every denial, whether or not the dialog is shown.
                if (LocationBaseAct.this.showLocationDialog) showDialog();
                locationDenied();
            }
        });
    }


    /**
     * The query has an empty keyword and type, starts at page 1 with pageSize results, and covers
     * a 200 metre circle around mLatLonPoint. Results arrive later in onPoiSearched.
     */
    public void doSearchQuery(int pageSize) {
        query = new PoiSearch.Query("", "", cityCode);
        query.setPageSize(pageSize);
        query.setPageNum(1);
        query.setExtensions("all");
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(mLatLonPoint, 200, true));
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    protected void getLocationResult(AddressData address) {

    }
    protected void getLocationResult() {

    }
    protected void locationDenied() {

    }

    protected void onCancelOpenSystemLocation() {

    }

    /**
     * Cancel leads to onCancelOpenSystemLocation. Open leads to this app's system details page,
     * which returns under Constants.REQUEST_CODE_SETTING_LOCATION.
     */
    public void showDialog() {
        showCommonDialog("提示", "定位服务未开启", "取消", "开启", new ICommonListener() {
            @Override
            public void onLeftClick() {
                onCancelOpenSystemLocation();
            }

            @Override
            public void onRightClick() {
                Intent appDetailSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appDetailSettingIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(appDetailSettingIntent, Constants.REQUEST_CODE_SETTING_LOCATION);
            }
        });
    }

    /**
     * This only delegates. A subclass that needs the settings return must check the request code
     * itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback registered in startLocation refers to this activity, so the shared client
        // is asked to reset its callback when the activity dies.
        AMapClientInstance.getInstance().resetCallBack();
    }
}
