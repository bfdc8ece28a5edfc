/*
 * Drives one member's check-in and check-out for an activity. Detail fetched through the presenter
 * arrives in onRemoteDataCallBack (code 3), which stores it in mData and switches the layout
 * between not signed in, signed in and signed out. The detail's signType picks the method. Type 1
 * needs a location from the shared AMap client; detail is then fetched again with coordinates, and
 * a distance check enables or disables the button. Type 2 opens a QR pass screen or scans a code
 * with the camera. After a check-out the user started from this screen, the gift popup opens once.
 */
package com.belbeto.member.kidsparty.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.bean.KidJoinCheckBean;
import com.belbeto.member.kidsparty.pop.KidsPartyRewardPopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.presenter.SolitairePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DrawableTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KidJoinCheckInActivity extends StatusBarAct implements IPresenterListener {

    private SolitairePresenter presenter;
    private boolean isOrganization;
    private String actId;
    /**
     * tv_title is an RTextView so that its helper can set a left icon in the success states.
     */
    private RTextView btn_check_out, btn_scan, tv_title;
    private DrawableTextView tv_subTitle;
    private ImageView iv_gift;
    private KidJoinCheckBean mData;
    /**
     * Both stay 0 until a successful location fix; check treats 0 as no position yet.
     */
    private double latitude, longitude;
    /**
     * Matched against the scanner result in onActivityResult.
     */
    private final int REQUEST_CODE_SCAN = 111;
    /**
     * Set when the QR pass screen is opened, so the next onResume fetches fresh detail once.
     */
    private boolean refreshData;
    /**
     * Armed by the scan or check-out button and consumed the next time detail shows signed out.
     * The gift popup therefore opens only after a user-started check-out, not on a plain visit.
     */
    private boolean showGiftClick;
    /**
     * Stays -1 until the gift popup reports a choice, and is passed back in so the popup can show
     * the earlier pick.
     */
    private int giftSelectedPos = -1;

    public static void toActivity(Context context, String activityId, boolean isOrganization) {
        Intent intent = new Intent(context, KidJoinCheckInActivity.class);
        intent.putExtra("actId", activityId);
        intent.putExtra("isOrganization", isOrganization);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            actId = intent.getStringExtra("actId");
            isOrganization = intent.getBooleanExtra("isOrganization", false);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This activity is the default listener, so detail requests made with a null listener
        // arrive in onRemoteDataCallBack.
        presenter = new SolitairePresenter(this, getLifecycle(), this);
        btn_check_out = findViewById(R.id.btn_check_out);
        btn_scan = findViewById(R.id.btn_scan);
        tv_title = findViewById(R.id.tv_title);
        tv_subTitle = findViewById(R.id.tv_subTitle);
        iv_gift = findViewById(R.id.iv_gif);
        GlideUtil.load(this, iv_gift, R.drawable.ic_kid_party_reward);

        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before detail arrives, taps on the header do nothing; after that, organizers and
                // members go to different detail screens.
                if (mData == null) return;
                if (isOrganization) {
                    ActDetailsOrganizeActivity.toActivity(KidJoinCheckInActivity.this, actId);
                } else {
                    ActDetailjoinedActivity.toActivity(KidJoinCheckInActivity.this, actId);
                }
            }
        });

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
                // Set once the scan is launched, whatever the scan later returns.
                showGiftClick = true;
            }
        });

        btn_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData == null) return;
                int signType = mData.getSignType();
                // Type 1 checks in place using location. Type 2 opens the QR pass: a sign-in pass
                // (1) if not yet signed in, otherwise a sign-out pass (2).
                if (signType == 1) {
                    check(actId);
                } else if (signType == 2) {
                    refreshData = true;
                    KidCheckQrcodeActivity.toActivity(KidJoinCheckInActivity.this, actId, false, !mData.isSignIn() ? 1 : 2);
                }
                showGiftClick = true;
            }
        });
        iv_gift.setOnClickListener(v -> showGiftDialog());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before fetching so only one refresh happens per return from the QR pass screen.
        if (refreshData) {
            refreshData = false;
            getDetailData();
        }
    }


    private void showGiftDialog() {
        if (mData == null) return;
        // The chosen position is kept for the next showing, then the recharge dialog opens with
        // the fixed arguments 1 and 0.
        KidsPartyRewardPopup.show(this, actId, mData.getVipId(), giftSelectedPos, new PopCallback<Integer>() {
            @Override
            public void callback(Integer pos) {
                giftSelectedPos = pos;
                KFBRechargeDialog.newInstance(1, 0).show(getSupportFragmentManager());
            }
        });
    }

    @Override
    protected void initData() {
        setToolBar("签到");
        // Also called after each successful check request, which resets the toolbar title and
        // re-fetches detail.
        getDetailData();
    }

    private void getDetailData() {
        // Sends whatever coordinates are held, 0 and 0 before the first fix. The null listener
        // routes the result to onRemoteDataCallBack.
        presenter.checkInOutDetail(actId, latitude, longitude, null);
    }

    private void scan() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the request was granted. That case and an
                        // outright denial both lead to the settings hint.
                        if (all) {
                            Intent intent = new Intent(KidJoinCheckInActivity.this, CaptureActivity.class);
                            ZxingConfig config = new ZxingConfig();
                            config.setScanLineColor(R.color.main);
                            config.setFullScreenScan(false);
                            config.setShowAlbum(false);
                            intent.putExtra("zxingConfig", config);
                            // The scanner page gets the main color for its scan line, a framed
                            // rather than full-screen scan area, and no album picker.
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        } else {
                            showScanHintDialog();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showScanHintDialog();
                    }
                });
    }

    private void showScanHintDialog() {
        showCommonDialog("开启相机权限", "使用拍摄照片、录制视频或扫描二维码等功能，需要获取相机权限。", "取消", "去设置",
                new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        XXPermissions.startPermissionActivity(KidJoinCheckInActivity.this, new String[]{Manifest.permission.CAMERA});
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled scans are ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data == null) return;
            String scanResult = data.getStringExtra("codedContent");
            if (TextUtils.isEmpty(scanResult)) {
                CustomToast.showToast(this, "无法识别二维码， 请确认是否正确");
                return;
            }
            // A code is accepted only if it contains "actId", parses as JSON, has a signSource
            // other than 1, and carries an actId equal to this screen's. Example:
            // {"actId":"42","signSource":2} on activity "42" leads to check; the same text with
            // signSource 1 or actId "43" shows the error toast.
            if (scanResult.contains("actId")) {
                try {
                    JSONObject jsonObject = new JSONObject(scanResult);
                    String id = jsonObject.getString("actId");
                    int signSource = jsonObject.getInt("signSource");
                    if (signSource == 1) {
                        CustomToast.showToast(this, "无法识别二维码， 请确认是否正确");
                        return;
                    }
                    if (!TextUtils.equals(actId, id)) {
                        CustomToast.showToast(this, "无法识别二维码， 请确认是否正确");
                        return;
                    }
                    if (mData == null) return;
                    check(actId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                CustomToast.showToast(this, "无法识别二维码， 请确认是否正确");
            }
        }
    }

    // 签到或签退；定位签到时需先取得位置
    private void check(String id) {
        // For a location-type check with either coordinate still 0, this starts locating and
        // returns. onLocationChanged does not call check, so the user taps again once a position
        // is held.
        if (mData.getSignType() == 1 && (latitude == 0 || longitude == 0)) {
            checkPermissions();
            return;
        }
        // The action is 2 when already signed in (check-out) and 1 otherwise. On a result, the
        // whole screen reloads through initData.
        presenter.checkInOut(id, latitude, longitude, mData.isSignIn() ? 2 : 1, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                initData();
            }
        });
    }


    public void checkPermissions() {
        // Results go to onLocationChanged; a location permission denial shows the authorization
        // dialog instead.
        AMapClientInstance.getInstance().start(this, new AMapClientInstance.OnLocationCallback() {
            @Override
            public void onLocationResult(AMapLocation aMapLocation, AddressData addressData) {
                onLocationChanged(aMapLocation);
            }

            @Override
            public void onDenied() {
                showDeniedLocationPermissionsDialog();
            }
        });
    }

    private void showDeniedLocationPermissionsDialog() {
        showCommonDialog("允许“联盟王子”访问您的位置？", "该活动要申请定位签到\n需要获取您的地址设置用于指定位置",
                "稍后签到", "确认授权", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        // The right button opens the system permission settings for fine location;
                        // the left button only closes the dialog.
                        XXPermissions.startPermissionActivity(KidJoinCheckInActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
    }


    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Callbacks with any other code are ignored.
        if (code == 3) {// 获取签到 or 签退详情
            mData = (KidJoinCheckBean) data;
            if (mData == null) return;
            int signType = mData.getSignType();
            // Only types 1 and 2 are handled. Anything else shows a toast, leaves the previous
            // layout in place, and still keeps the new mData.
            if (signType < 1 || signType > 2) {
                CustomToast.showToast(this, "签到方式错误");
                return;
            }
            // An actStatus of 4 counts as signed in even if the flag says otherwise, so the screen
            // offers check-out.
            if (mData.getActStatus() == 4) mData.setSignIn(true);
            // Signed-out is checked before signed-in, so a record with both flags shows the
            // finished state with the button disabled.
            if (mData.isSignOut()) {
                if (signType == 2) {
                    tv_title.setText("签退成功");
                    tv_title.getHelper().setIconNormalLeft(getResources().getDrawable(R.drawable.ic_choose));
                    // Only QR-type records write the success text here; location-type titles are
                    // written later by onLocationChanged.
                    tv_subTitle.setText(MessageFormat.format("签退时间：{0}", mData.getSignOutTime()));
                }

                tv_title.setVisibility(View.VISIBLE);
                tv_subTitle.setVisibility(View.VISIBLE);
                btn_check_out.setText("已签退");
                btn_check_out.setEnabled(false);
                setToolBar("签退");
                if (showGiftClick) {
                    showGiftClick = false;
                    showGiftDialog();
                }
            } else if (mData.isSignIn()) {
                if (signType == 2) {
                    if (!TextUtils.isEmpty(mData.getSignInTime())) {
                        tv_title.setText("签到成功");
                        tv_title.getHelper().setIconNormalLeft(getResources().getDrawable(R.drawable.ic_choose));
                        tv_subTitle.setText(MessageFormat.format("签到时间：{0}", mData.getSignInTime()));
                    } else {
                        tv_subTitle.setVisibility(View.GONE);
                    }
                }
                tv_title.setVisibility(View.VISIBLE);
                // The subtitle is hidden for a QR-type record without a sign-in time and visible
                // otherwise.
                tv_subTitle.setVisibility(signType == 2 && TextUtils.isEmpty(mData.getSignInTime()) ? View.GONE : View.VISIBLE);
                btn_check_out.setText("去签退");
                btn_scan.setText("扫码签退");
                setToolBar("签退");
            } else {
                tv_title.setVisibility(View.GONE);
                tv_subTitle.setVisibility(View.GONE);
                btn_check_out.setText("去签到");
                btn_scan.setText("扫码签到");
                setToolBar("签到");
            }

            // The QR type hides the scan button only after check-out. The location type forces
            // title and subtitle visible for the range text, hides scanning, and starts locating
            // again on every detail load.
            if (signType == 2) {
                btn_scan.setVisibility(mData.isSignOut() ? View.GONE : View.VISIBLE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                tv_subTitle.setVisibility(View.VISIBLE);
                btn_scan.setVisibility(View.GONE);
                checkPermissions();
            }
            setText(R.id.tv_act, mData.getTitle());
            setText(R.id.tv_time, mData.getActStartTime());
            GlideUtil.load(this, (ImageView) getView(R.id.iv_act), UrlUtil.getConversionUrl(mData.getIntroUrl()));
        }
    }

    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // A non-zero error code leaves the coordinates unchanged and does nothing else.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                String poiName = aMapLocation.getPoiName();
                // Fetches detail again with the fresh coordinates so the returned distance
                // reflects this fix. This listener bypasses onRemoteDataCallBack, so the layout
                // states are not redrawn.
                presenter.checkInOutDetail(actId, latitude, longitude, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int code, Object data) {
                        mData = (KidJoinCheckBean) data;
                        if (mData == null) return;
                        // Applies the same actStatus 4 rule as the main callback, because this
                        // replaces mData.
                        if (mData.getActStatus() == 4) mData.setSignIn(true);
                        double distance = mData.getDistance();
                        double signDistance = mData.getSignDistance();
                        // Example: a distance of 350 against a signDistance of 200 disables the
                        // button; a distance of 120 enables it unless already signed out. Equal
                        // values count as in range.
                        if (distance > signDistance) {//不在范围内
                            tv_title.setText("不在活动范围内");
                            tv_subTitle.setText("未到活动指定签到位置");
                            tv_subTitle.setDrawableLeft(null);
                            btn_check_out.setEnabled(false);
                        } else {
                            tv_title.setText("已在活动范围内");
                            tv_subTitle.setDrawableLeft(getResources().getDrawable(R.drawable.ic_location_theme));
                            tv_subTitle.setText(poiName);
                            if (!mData.isSignOut()) {
                                btn_check_out.setEnabled(true);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the callback that checkPermissions set on the shared location client when this
        // screen is destroyed.
        AMapClientInstance.getInstance().resetCallBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_kid_join_check_in;
    }
}
