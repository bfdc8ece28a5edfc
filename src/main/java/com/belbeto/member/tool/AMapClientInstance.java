/*
 * Single shared AMap helper that runs one-shot, high-accuracy location fixes and reports them to
 * one caller-supplied callback. start stores the callback, asks for location permission, checks
 * that the GPS provider is on, and then starts the client, creating it through init if it does not
 * exist yet. The client's listener reads the callback from the shared ListenerInfo only when a
 * result arrives, so a later start replaces the receiver of a fix still in flight, and
 * resetCallBack drops it. Each failure path calls its specific hook first and then onAllError.
 */
package com.belbeto.member.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.vallevan.baselib.tools.CustomToast;

public class AMapClientInstance {

    /**
     * Last successful fix; both stay 0.0 until one arrives and are not cleared on errors.
     */
    public double latitude;
    public double longitude;
    private AMapLocationClient mLocationClient;

    private ListenerInfo mListenerInfo;

    /**
     * Only onLocationResult must be implemented; the other hooks default to doing nothing.
     */
    public interface OnLocationCallback {
        void onLocationResult(AMapLocation location, AddressData addressData);

        default void onLocationError(AMapLocation location) {
        }

        default void onGPSOff() {
        }

        default void onDenied() {
        }

        default void onAllError(){
        }
    }

    private AMapClientInstance() {

    }

     /*
      * @note 静态内部类实现单例
      */
    private static class AMapClientHolder {
        /**
         * The holder class loads on the first getInstance call, so the instance is created lazily,
         * and class initialisation creates it only once.
         */
        private static final AMapClientInstance S_INSTANCE = new AMapClientInstance();
    }

    public static AMapClientInstance getInstance() {
        return AMapClientHolder.S_INSTANCE;
    }

     /*
      * @note 初始化高德定位
      */
    public void init() {
        //包含定位的隐私合规政策等内容 ， 务必在调用定位包含定位功能的服务前进行设置，否则会影响定位结果。
        AMapLocationClient.updatePrivacyShow(NjApplication.getAppContext(), true, true);
        //是否已经包含SDK隐私合规政策弹窗内容，如果是则true，否则false。如果不显示高德SDK隐私合规政策弹窗，则设置为true，定位功能不受影响。
        AMapLocationClient.updatePrivacyAgree(NjApplication.getAppContext(), true);
        // Any exception while building the client is printed and swallowed, leaving
        // mLocationClient null; startLocation then retries init on its next call.
        try {
            mLocationClient = new AMapLocationClient(NjApplication.getAppContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置联网超时时间,单位毫秒
            option.setHttpTimeOut(9000);
            // 单次定位
            option.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(option);
            //设置定位回调监听
            mLocationClient.setLocationListener(location -> {
                // A null result or any non-success error code counts as failure, and the possibly
                // null location is passed to onLocationError.
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    //定位成功回调信息，设置相关消息
                    AddressData addressData = new AddressData(
                            location.getLatitude(), location.getLongitude(),
                            location.getProvince(), location.getCity(),
                            location.getDistrict(), location.getPoiName(),
                            location.getAddress(), location.getAdCode()
                    );
                    //定位回调
                    OnLocationCallback cb = getListenerInfo().mCallback;
                    if (cb != null) cb.onLocationResult(location, addressData);
                } else {
                    //定位失败回调
                    OnLocationCallback cb = getListenerInfo().mCallback;
                    if (cb != null) cb.onLocationError(location);
                    if (cb != null) cb.onAllError();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping first restarts a request that may still be running. With no client, this call
     * builds it and starts locating.
     */
    private void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        } else {
            init();
            if (mLocationClient != null) mLocationClient.startLocation();
        }
    }


     /*
      * @note 开始高德定位 用于外部调用 传入一个高德的回调
      */
    @SuppressLint("MissingPermission")
    public void start(final Context context, String rationStr, boolean isNeedOpenPerSetting, final OnLocationCallback callback) {
        // Stored before the permission request, so the callback is in place by the time any
        // permission, GPS or location result arrives.
        getListenerInfo().mCallback = callback;
        PermissionStatusUtil.instance().showPermissionLocation(context,rationStr,isNeedOpenPerSetting, new PermissionStatusUtil.IPermissionCallBack() {
            @Override
            public void call(Object o) {
                // Only the GPS provider is checked; when it is off, no request is made and the
                // caller gets onGPSOff and then onAllError after the toast.
                boolean measureGpsEnable = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (measureGpsEnable) {
                    startLocation();
                } else {
                    CustomToast.showToast(context, "请打开Gps定位服务");
                    OnLocationCallback cb = getListenerInfo().mCallback;
                    if (cb != null) {
                        cb.onGPSOff();
                        cb.onAllError();
                    }
                }
            }

            @Override
            public void onDenied() {
                OnLocationCallback cb = getListenerInfo().mCallback;
                if (cb != null) {
                    cb.onDenied();
                    cb.onAllError();
                }
            }
        });
    }

    public void start(Context context,OnLocationCallback callback) {
        // Passes an empty rationale and no settings prompt on to the permission helper.
        start(context,"",false,callback);
    }

    public boolean isGrantedLocationPermiss(Context context){
        // True only when GPS is on and both coarse and fine location are granted; with GPS off the
        // result is false whatever the permissions.
        boolean measureGpsEnable = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(measureGpsEnable){
            return XXPermissions.isGranted(context, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION);
        }
        return false;
    }


    static class ListenerInfo {
        protected OnLocationCallback mCallback;
    }

    /*
     * @note 重置高德回调
     */
    public void resetCallBack() {
        if(mListenerInfo != null){
            mListenerInfo.mCallback = null;
        }
    }

    ListenerInfo getListenerInfo() {
        // Created on first use, so code in this class never sees a null holder; resetCallBack
        // clears only the callback and keeps the holder.
        if (mListenerInfo != null) {
            return mListenerInfo;
        }
        mListenerInfo = new ListenerInfo();
        return mListenerInfo;
    }

}
