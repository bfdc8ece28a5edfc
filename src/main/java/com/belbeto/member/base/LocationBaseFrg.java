/*
 * Base fragment that gets one device location fix from the AMap client and can then search for
 * nearby points of interest. initView creates a high-accuracy, one-shot client; startLocation
 * checks the GPS provider and both location permissions, then either starts the client or asks for
 * the permissions. A granted request starts location once; a fix stores the coordinates, city and
 * city code and passes an AddressData to getLocationResult. doSearchQuery depends on that stored
 * fix, and non-empty results go to onPoiSearchResult. Subclasses get all outcomes by overriding
 * permissionOnResult, getLocationResult and onPoiSearchResult.
 */
package com.belbeto.member.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belbeto.member.address.AddressData;
import com.vallevan.baselib.base.BaseFragment;

public class LocationBaseFrg extends BaseFragment implements AMapLocationListener, PoiSearch.OnPoiSearchListener {
    private AMapLocationClient mLocationClient;
    /**
     * Matches the permission request made in startLocation to the result handled in
     * onRequestPermissionsResult.
     */
    private final int locationCode = 10000;
    public double latitude, longitude;
    public String city;
    private String cityCode;
    /**
     * Limits the retry after a permission grant to one for each initView.
     */
    private boolean hasStartLocation;

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        initLocation();
        hasStartLocation = false;
    }

    @Override
    protected Object getContentLayout() {
        return null;
    }

    private void initLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption option = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
            // The HTTP timeout is given in milliseconds, so 9000 is nine seconds.
            option.setHttpTimeOut(9000);
            // One-shot mode delivers a single fix for each startLocation call.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
        }
    }

    /**
     * mLocationClient exists only after initView, so this must not be called before it.
     */
    public void startLocation() {
        LocationManager systemService = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = systemService.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.startLocation();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, locationCode);
            }
        } else {
            // Code 1 tells the subclass that the GPS provider is off, and no permission check is
            // made.
            permissionOnResult(1, false);
        }
    }

    /**
     * Hook for subclasses: code 1 with false means GPS is off; code 0 carries the permission or
     * location outcome.
     */
    protected void permissionOnResult(int code, boolean isSuccess) {

    }

    private LatLonPoint mLatLonPoint;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error code 0 counts as a fix. Code 12 is reported as a failure, and any other error
        // code produces no callback.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            city = aMapLocation.getCity();
            cityCode = aMapLocation.getCityCode();
            // Kept as the centre point for doSearchQuery's nearby search.
            mLatLonPoint = new LatLonPoint(latitude, longitude);
            permissionOnResult(0, true);
            getLocationResult(new AddressData(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getProvince(),
                    aMapLocation.getCity(), aMapLocation.getDistrict(), aMapLocation.getPoiName(), aMapLocation.getAddress(), aMapLocation.getAdCode()));
        } else if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
            permissionOnResult(0, false);
        }
    }

    protected void getLocationResult(AddressData address) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == locationCode) {
            // One denied entry fails the whole request. An empty grantResults array counts as
            // denied.
            if (grantResults.length == 0) {
                permissionOnResult(0, false);
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionOnResult(0, false);
                    return;
                }
            }
            permissionOnResult(0, true);
            // After a grant this retries startLocation, which passes the permission check this
            // time and starts the client.
            if (!hasStartLocation) {
                startLocation();
                hasStartLocation = true;
            }
        }
    }

    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    public void doSearchQuery() {
        // An empty keyword and type with the stored city code search every point of interest in
        // the located city.
        query = new PoiSearch.Query("", "", cityCode);
        // Requests only the first page of 10 results.
        query.setPageSize(10);
        query.setPageNum(1);
        poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(this);
        // Limits the search to 300 metres around the last fix and sorts results by distance;
        // mLatLonPoint is null until a fix arrives.
        poiSearch.setBound(new PoiSearch.SearchBound(mLatLonPoint, 300, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client when the fragment is destroyed.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    public void onPoiSearchResult(PoiResult result) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Only AMap's success code 1000 with a query and a non-empty point list reaches
        // onPoiSearchResult, so an empty search produces no callback.
        if (code == 1000) {
            if (result != null && result.getQuery() != null) {
                if (!result.getPois().isEmpty()) {
                    onPoiSearchResult(result);
                }
            }
        }
    }
}
