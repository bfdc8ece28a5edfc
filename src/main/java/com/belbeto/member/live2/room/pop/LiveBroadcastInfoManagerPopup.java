/*
 * Lets the host pick the place a live broadcast is held at, and reports the chosen latitude,
 * longitude and address when the popup is dismissed. show asks for location permission only when
 * there is no broadcast id; with an id it opens at once. onCreate takes the place from the server
 * for a live broadcast with an id, and otherwise from infoBean, then the cached real address, then
 * a fresh location fix, first match winning. Tapping the address opens a map activity, whose
 * result comes back over an event bus keyed by the host activity's class name. With an id, the
 * picked place is also sent to the server through the presenter.
 */
package com.belbeto.member.live2.room.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.ActivityResultBus;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LiveBeforeInfoBean;
import com.belbeto.member.live2.room.bean.LiveBroadcastInfo;
import com.belbeto.member.live2.room.presenter.LiveBroadcastInfoManagerPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.CacheHelp;

import java.util.List;

public class LiveBroadcastInfoManagerPopup extends LivePopup implements IPresenterListener {
    private LiveBroadcastInfoManagerPresenter presenter;

    private LiveBeforeInfoBean infoBean;
    /**
     * Receives the final place in onDismiss; null means nothing is reported.
     */
    private OnBroadcastInfoCallback callback;
    /**
     * Together with a non-empty broadcastId, it selects the server fetch in onCreate.
     */
    private boolean isLive;
    /**
     * 经度
     */
    private double actPlaceLng;
    /**
     * 纬度
     */
    private double actPlaceLat;
    /**
     * 开播地址
     */
    private String actPlaceAddr;
    /**
     * Empty or null means there is no broadcast yet: permission is requested first, and a picked
     * place is kept only in the fields until dismiss.
     */
    private String broadcastId;
    private TextView tvLocation;

    public static void show(Context context, LiveBeforeInfoBean infoBean, String broadcastId, boolean isLive, OnBroadcastInfoCallback callback) {
        // With a broadcast id the popup opens at once and the location permission request is
        // skipped.
        if (!TextUtils.isEmpty(broadcastId)) {
            show2(context, infoBean, broadcastId, isLive, callback);
            return;
        }
        XXPermissions.with(context)
                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Opens only when both location permissions were granted; a partial grant
                        // shows nothing.
                        if (all) {
                            show2(context, infoBean, broadcastId, isLive, callback);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        CommonDialog commonDialog = new CommonDialog(context);
                        commonDialog.setTitleContent("开启位置权限", "请在「设置-应用-权限」中开启位置信息权限", Gravity.CENTER);
                        commonDialog.setButton("取消", "去设置");
                        commonDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
                            @Override
                            public void leftClick() {

                            }
                        });
                        commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                            @Override
                            public void rightClick() {
                                XXPermissions.startPermissionActivity(context, new String[]{Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION});
                            }
                        });
                        commonDialog.show();
                    }
                });
    }

    private static void show2(Context context, LiveBeforeInfoBean infoBean, String broadcastId, boolean isLive, OnBroadcastInfoCallback callback) {
        // No shadow behind the popup, and it is destroyed on dismiss, so each show builds a fresh
        // instance.
        XPopup.Builder destroyOnDismiss = new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true);
        new LiveBroadcastInfoManagerPopup(context, infoBean, broadcastId, isLive, callback).show(destroyOnDismiss);
    }

    public LiveBroadcastInfoManagerPopup(@NonNull Context context, LiveBeforeInfoBean infoBean, String broadcastId, boolean isLive, OnBroadcastInfoCallback callback) {
        super(context);
        this.broadcastId = broadcastId;
        this.infoBean = infoBean;
        this.callback = callback;
        this.isLive = isLive;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_broadcast_info_manager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_broadcast_info_manager;
    }

    /**
     * Created on first use with this popup's lifecycle and this popup as the listener that
     * receives the server place.
     */
    public LiveBroadcastInfoManagerPresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new LiveBroadcastInfoManagerPresenter(this.getContext(), getLifecycle(), this);
        }

        return this.presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvLocation = (TextView) findViewById(R.id.tv_location);
        // Only a live broadcast with an id fetches its place from the server. In that path the
        // lat, lng and address fields take the server's place, or a later map pick.
        if (!TextUtils.isEmpty(broadcastId) && isLive) {
            getPresenter().getData(broadcastId);
        } else {
            AddressData addressData = null;
            // A zero latitude or longitude counts as no stored place, so infoBean's place is used
            // only when both are non-zero; for example lng 0 with lat 31.2 falls through to the
            // cached address.
            if (infoBean != null && infoBean.getActPlaceLng() != 0 && infoBean.getActPlaceLat() != 0) {
                addressData = new AddressData();
                addressData.setAddressLat(infoBean.getActPlaceLat());
                addressData.setAddressLng(infoBean.getActPlaceLng());
                addressData.setLocationAddressDetail(infoBean.getActPlaceAddr());
            } else {
                addressData = CacheHelp.instance().getPlayRealAddress();
            }
            if (addressData != null) {
                setData(addressData);
            } else {
                // With no stored or cached place, a location fix is requested, and its callback
                // caches the result and fills the fields.
                startLocation();
            }
        }
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        tvLocation.setOnClickListener(v -> {
            LiveEventBus.get("allow_background").post(true);
            gotoMap();
        });
        // Map results arrive on the key made of the host activity's simple class name plus
        // _activity_result, observed for as long as this popup's lifecycle lasts.
        LiveEventBus.get(getContext().getClass().getSimpleName() + "_activity_result", ActivityResultBus.class)
                .observe(this, it -> {
                    if (it == null) {
                        return;
                    } else if (it.resultCode == 106 && it.data != null) {
                        PoiItem poiItem = it.data.getParcelableExtra("choose_map");
                        if (poiItem == null) {
                            return;
                        }
                        LatLonPoint latLng = poiItem.getLatLonPoint();
                        // The label text is the province, city, getAdName and snippet strings
                        // joined with nothing between them.
                        String address = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                        tvLocation.setText(TextUtils.isEmpty(address) ? "选择地址" : address);
                        actPlaceLat = latLng.getLatitude();
                        actPlaceLng = latLng.getLongitude();
                        actPlaceAddr = address;
                        tvLocation.setText(address);
                        // Without a broadcast id the new place stays in the fields to be reported
                        // on dismiss; with one it is also saved to the server.
                        if (!TextUtils.isEmpty(broadcastId)) {
                            getPresenter().updateActPlace(broadcastId, actPlaceAddr, actPlaceLat, actPlaceLng);
                        }
                    }
                });
    }

    /**
     * Copies the address detail into the label and the three place fields; a null address changes
     * nothing.
     */
    private void setData(AddressData addressData) {
        if (addressData != null) {
            tvLocation.setText(addressData.getLocationAddressDetail());
            actPlaceLat = addressData.getAddressLat();
            actPlaceLng = addressData.getAddressLng();
            actPlaceAddr = addressData.getLocationAddressDetail();
            tvLocation.setText(actPlaceAddr);
        }
    }

    private void gotoMap() {
        // from_type 1 goes to the map activity, and request code 105 is passed to the host, whose
        // context must be an Activity or the cast throws.
        Intent intent = new Intent(getContext(), ActAddressMap.class);
        intent.putExtra("from_type", 1);
        ((Activity) getContext()).startActivityForResult(intent, 105);
    }

    private void startLocation() {
        AMapClientInstance.getInstance()
                .start(getContext(), new AMapClientInstance.OnLocationCallback() {
                    @Override
                    public void onLocationResult(AMapLocation location, AddressData addressData) {
                        CacheHelp.instance().setPlayRealAddress(addressData);
                        CacheHelp.instance().setAddress(addressData);
                        setData(addressData);
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Calls resetCallBack on the shared location client after the base cleanup, since
        // startLocation registered this popup's callback on that singleton.
        AMapClientInstance.getInstance().resetCallBack();
    }

    @Override
    public void onRemoteDataCallBack(int status, Object object) {
        switch (status) {
            case -100:
                // Only -100 with a LiveBroadcastInfo is handled; it replaces all three place
                // fields, and an empty server address shows the placeholder label.
                if (object instanceof LiveBroadcastInfo) {
                    LiveBroadcastInfo liveBroadcastInfo = (LiveBroadcastInfo) object;
                    tvLocation.setText(TextUtils.isEmpty(liveBroadcastInfo.getActPlaceAddr()) ? "选择地址" : liveBroadcastInfo.getActPlaceAddr());
                    actPlaceLat = liveBroadcastInfo.getActPlaceLat();
                    actPlaceLng = liveBroadcastInfo.getActPlaceLng();
                    actPlaceAddr = liveBroadcastInfo.getActPlaceAddr();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The place is reported on every dismiss; if nothing was loaded or picked, lat and lng are
        // 0 and the address is null.
        if (callback != null) {
            callback.onBroadcastInfo(actPlaceLat, actPlaceLng, actPlaceAddr);
        }
    }

    /**
     * Implemented by the host to receive the place in the order latitude, longitude, address.
     */
    public interface OnBroadcastInfoCallback {
        void onBroadcastInfo(double actPlaceLat, double actPlaceLng, String actPlaceAddr);
    }
}
