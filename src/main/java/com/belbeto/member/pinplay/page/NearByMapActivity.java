/*
 * Shows a map of nearby people and shops around the user, fetched from the server within a radius
 * of the camera centre, and lets the user publish a short status bubble. initView wires the
 * buttons and creates the presenter and map view; onResume checks location permission and, once it
 * is granted, initMap starts the map once. Map callbacks and clicks call the presenter, whose
 * results come back through onRemoteDataCallBack keyed by an integer sign. The activity forwards
 * its lifecycle calls to the map view, and every nearby query shares the role filter mRoleType.
 */
package com.belbeto.member.pinplay.page;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.Marker;
import com.hjq.permissions.XXPermissions;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.PinPlayPersonInfoDialog;
import com.belbeto.member.lifePlayer.presenter.LifePlayerPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.bean.NearByInfoBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.dialog.BubbleInMapDialog;
import com.belbeto.member.pinplay.dialog.BubbleInputDialog;
import com.belbeto.member.pinplay.dialog.NearByWatchMapDialog;
import com.belbeto.member.pinplay.utils.StatusBarActUtil;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.NearByMapView;
import com.belbeto.member.view.map.cluster.ClusterItem;
import com.belbeto.member.view.map.cluster.RegionItem;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.List;

public class NearByMapActivity extends StatusBarAct implements IPresenterListener {
    NearByMapView nearByMapView;
    ImageView ivMyAvatar;
    ImageView ivSettleMe;
    ImageView ivSeeType;
    LifePlayerPresenter presenter;
    /**
     * Role filter for nearby queries: -1 means no filter and is sent as null; any other value
     * comes from the watch-type dialog and is sent as is.
     */
    Integer mRoleType = -1;
    /**
     * Radius passed as the first argument of every queryMapNearby call, so all three query sites
     * search the same range.
     */
    double SEARCH_DISTANCE = 3000;
    @Override
    protected int getLayoutId() {
        return R.layout.act_nearby_map;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarActUtil.setStatusBar(this,true,false);
        ivMyAvatar = findViewById(R.id.ivMyAvatar);
        ivSeeType = findViewById(R.id.ivSeeType);
        ImageView ivBack = findViewById(R.id.ivBack);
        // Moves the back button down by the status bar height plus 20dp, so it sits below the
        // status bar at the top of the layout.
        ConstraintLayout.LayoutParams params  = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();
        params.setMargins(0,StatusBar.getStatusBarHeight(this)+ ScreenUtils.dp2px(this,20),0,0);
        ivBack.setLayoutParams(params);
        ivBack.setOnClickListener(v->finish());
        ivSettleMe = findViewById(R.id.ivSettleMe);

        // Recentres the map on the user's own position.
        AppUtils.preventRepeatedClick(ivSettleMe,v->{
            nearByMapView.myLocation();
        });

        AppUtils.preventRepeatedClick(ivSeeType,v->{
                NearByWatchMapDialog
                        .getInstance(mRoleType)
                        .setDialogListener(new NearByWatchMapDialog.DialogListener() {
                            @Override
                            public void onConfirm(int roleType) {
                                mRoleType = roleType;
                                // Old markers are cleared before the filtered query, which is
                                // centred on the current camera position as a "lat,lng" string;
                                // the new list arrives later as sign 130.
                                nearByMapView.removeAllMarkers();
                                presenter.queryMapNearby(SEARCH_DISTANCE,nearByMapView.getCameraLat()+","+nearByMapView.getCameraLng(),mRoleType == -1?null:mRoleType);
                            }

                            @Override
                            public void onClose() {

                            }
                        }).show(getSupportFragmentManager());
        });

        // Tapping the bubble area only requests the bubble types; the picker opens when they
        // arrive as sign 140.
        AppUtils.preventRepeatedClick(findViewById(R.id.constrain1),v->{
            presenter.findBubbleType();
        });

        // The click lambdas above read presenter and nearByMapView only when tapped, so assigning
        // both after wiring the listeners still works.
        presenter = new LifePlayerPresenter(this,mLifecycle,this);

        nearByMapView = findViewById(R.id.nearByMapView);
        // The map view receives the saved state here; onResume, onPause, onDestroy and
        // onSaveInstanceState forward the rest of the lifecycle to it.
        nearByMapView.onCreate(savedInstanceState);

        GlideUtil.loadCircle(this,ivMyAvatar,CacheHelp.instance().getUserAvatar());
    }

    /**
     * onResume can call initMap many times, and this flag keeps the map listener from being
     * installed more than once.
     */
    private boolean isInitMap = false;
    private void initMap(){
        if (isInitMap)return;
        isInitMap = true;
        nearByMapView.initMap(new NearByMapView.IMarkerListener() {
            @Override
            public void onMarkerClick(Marker marker, ClusterItem mClusteritem) {
                // Assumes every cluster item is a RegionItem. Role type 0 opens the person dialog
                // and 1 opens the shop page; a null bean or any other role does nothing.
                RegionItem mRegionItem = (RegionItem) mClusteritem;
                if (mRegionItem.getMapObjBean() != null&&mRegionItem.getMapObjBean().getRoleType() == 0){
                    PinPlayPersonInfoDialog.newInstance(mRegionItem.getMapObjBean().getId(),false).show(getSupportFragmentManager());
                }else if(mRegionItem.getMapObjBean() != null&&mRegionItem.getMapObjBean().getRoleType() == 1){
                    ShopInfoActivity.toActivity(NearByMapActivity.this,mRegionItem.getMapObjBean().getId());
                }
            }

            @Override
            public void onFirstLocatition(Double lat, Double lng) {
                presenter.nearbyUpdateLocation(CacheHelp.instance().getUserId(),lat+","+lng,0);
                presenter.nearbyMyInfo(CacheHelp.instance().getUserId());
                presenter.queryMapNearby(SEARCH_DISTANCE,lat+","+lng,mRoleType == -1?null:mRoleType);
            }

            @Override
            public void onCameraChangeTo(Double lat, Double lng) {
                nearByMapView.removeAllMarkers();
                presenter.queryMapNearby(SEARCH_DISTANCE,lat+","+lng,mRoleType == -1?null:mRoleType);
            }
        });
    }

    private boolean checkLocation(){
        // True only when both coarse and fine location are granted; either one alone triggers the
        // permission dialog.
        return ContextCompat.checkSelfPermission(this,ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(this,ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRemoteDataCallBack(int dataSign, Object obj) {
        // Sign 130 replaces the markers with the returned list.
        if (dataSign == 130){
            List mapObjBeans = (List) obj;
            nearByMapView.setNewNearByMarkers(mapObjBeans);
        }

        if (dataSign == 170 &&obj!=null){
            NearByInfoBean nearByInfoBean = (NearByInfoBean) obj;
            // An empty bubble text falls back to the default prompt "发布冒泡".
            setText(R.id.tvBubInfo,TextUtils.isEmpty(nearByInfoBean.getBubblingInfo())?"发布冒泡":nearByInfoBean.getBubblingInfo());
        }

        if (dataSign == 140){
            List<PlayTypeBean> list = (List<PlayTypeBean>) obj;
            // Picking a listed type publishes its cateName. Choosing custom input opens a text
            // dialog and publishes what the user typed.
            BubbleInMapDialog.getInstance(list).setDialogListener(new BubbleInMapDialog.DialogListener() {
                @Override
                public void onConfirm(PlayTypeBean bean) {
                    //点击了选择冒泡
                    sendBubbling(bean.cateName);
                }

                @Override
                public void onInputCustom() {
                    //输入弹框
                    BubbleInputDialog.newInstance().setDialogListener(new BubbleInputDialog.DialogListener() {
                        @Override
                        public void onConfirm(String content) {
                            sendBubbling(content);
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show(getSupportFragmentManager());
                }

                @Override
                public void onClose() {

                }
            }).show(getSupportFragmentManager());
        }

        // After a successful publish, the user's own info is requested again, so sign 170
        // refreshes the bubble label with the new text.
        if (dataSign == 150){
            ObjectEty res = (ObjectEty) obj;
            CustomToast.show(this,"发布冒泡成功", Toast.LENGTH_LONG);
            presenter.nearbyMyInfo(CacheHelp.instance().getUserId());
        }
    }

    private void sendBubbling(String content){
        // Bubbles are posted at the user's own location (getMyLat/getMyLng), not at the camera
        // centre that the nearby queries use.
        presenter.sendBubblingInMap(content,CacheHelp.instance().getUserId(),nearByMapView.getMyLat()+","+nearByMapView.getMyLng(),0);

    }


    @Override
    protected void onResume() {
        // onResume also runs when the user returns from the settings page, so permission is
        // checked again each time. The dialog reappears on every resume until permission is
        // granted, and the map starts on the first resume that finds it granted. "Cancel" closes
        // the activity.
        if (!checkLocation()) {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitleContent("开启位置权限", "请在「设置-应用-权限」中开启位置信息权限",17);
            commonDialog.setButton("取消", "去设置");
            commonDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
                @Override
                public void leftClick() {

                    finish();
                }
            });
            commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    XXPermissions.startPermissionActivity(NearByMapActivity.this,new String[]{ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION});
                }
            });
            commonDialog.show();
        }else {
            initMap();
        }
        // The map view is resumed after the activity's own onResume.
        super.onResume();
        if(nearByMapView != null){
            nearByMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(nearByMapView != null){
            nearByMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The map view's markers are cleared after the activity's onDestroy.
        super.onDestroy();
        if(nearByMapView != null){
            nearByMapView.clear();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(nearByMapView != null){
            nearByMapView.onSaveInstanceState(outState);
        }
    }
}
