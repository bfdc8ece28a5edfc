/*
 * Configures a full-screen landscape one-click login page on a PhoneNumberAuthHelper.
 * configAuthPage first installs a click listener that logs SDK event codes, shows a toast when the
 * payload's isChecked is false, and closes both the SDK page and the host activity on back events.
 * It then swaps earlier custom registrations for a top bar, chooses an orientation value, derives
 * vertical offsets from the screen height and applies the resulting AuthUIConfig. On API 26 the
 * activity is pinned to sensor landscape during setup, and onResume puts the saved orientation
 * back.
 */
package com.belbeto.member.login.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.belbeto.member.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 全屏横屏
 */
public class FullLandConfig extends BaseUIConfig {


    public FullLandConfig(Activity mActivity, PhoneNumberAuthHelper mPhoneNumberAuthHelper) {
        super(mActivity, mPhoneNumberAuthHelper);
    }

    private final String TAG = "FullLandConfig";
    private int mOldScreenOrientation;


    @Override
    public void configAuthPage() {
        //设置授权点击监听
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            // Receives the SDK's event code plus an optional JSON payload describing the event.
            @Override
            public void onClick(String code, Context context, String jsonString) {
                //code判断
                JSONObject jsonObj = null;
                try { //传入的jsonString为空时保持null，解析失败则赋值为空的jsonObject对象
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObj = new JSONObject(jsonString);
                    }
                } catch (JSONException e) {
                    jsonObj = new JSONObject();
                }

                // Codes not listed fall to default and are ignored. 700001, 700003 and 700004 only
                // log, while the three back codes close the page.
                switch (code) {
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;

                    case "700003":
                        Log.e(TAG, "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                        break;

                    case "700002":
                        // optBoolean returns false for a missing key, so the empty object left by
                        // a parse failure also triggers the toast.
                        if (!jsonObj.optBoolean("isChecked")) {
                            Toast.makeText(mContext, "同意服务条款才可以登录", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "700004":
                        //隐私条款1：获取AppPrivacyOne设置的名称
                        String appPrivacyOneName = jsonObj.optString("name");
                        String appPrivacyOneUrl = jsonObj.optString("url");
                        Log.e(TAG, "点击协议，name: " + appPrivacyOneName + ", url: " + appPrivacyOneUrl);
                        break;

                    case "700010":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        // The SDK page is quit first and then mActivity is finished. The other two
                        // back codes repeat this same sequence.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;

                    case "700011":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;


                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;


                    default:
                        break;
                }
            }
        });

        // Clears any XML and view registrations left on the helper, so only the top bar added
        // below appears on this page.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();


        //自定义AuthActivity顶部
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new AbstractPnsViewDelegate() {
                    // Hides the layout's title and wires the close button. That button only quits
                    // the login page and does not finish mActivity, unlike the back codes.
                    @Override
                    public void onViewCreated(View view) {
                        final View authPageTv = findViewById(R.id.tv_title);
                        authPageTv.setVisibility(View.GONE);
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());


        // Orientation value used on every API level except 26, where the block below replaces it.
        int screenOritention = 6;
        // API 26 上由 Activity 固定横屏，授权页跟随其方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOritention = 3;
            // Saved only on API 26. Elsewhere the field keeps its default 0, and onResume leaves
            // the orientation alone.
            mOldScreenOrientation = mActivity.getRequestedOrientation();
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Runs with the chosen orientation before the layout math, which then reads
        // mScreenHeightDp.
        updateScreenSize(screenOritention);

        // One tenth of the height left after 50dp. For a 360dp height, unit is 31, giving the logo
        // at 31, the number at 93, the button at 155 with height 37 (31 × 1.2 = 37.2, truncated),
        // and the switch link at 217.
        int unit = (mScreenHeightDp - 50) / 10;


        // Splits what is left of the height after the fixed 339dp button width evenly between the
        // two sides; 360dp gives 10 on each side.
        int logBtnMarLeftAndRight = (mScreenHeightDp - 339) / 2;

        // The vertical offsets all use multiples of unit, so the elements keep their spacing as
        // the screen height changes.
        AuthUIConfig config = new AuthUIConfig.Builder()
                .setPrivacyBefore("阅读同意")
                .setAppPrivacyOne("《自定义隐私协议》", "https://www.baidu.com")
                .setAppPrivacyColor(0xFF888888, 0xFFFF0000)
                .setSloganHidden(true)
                .setNavHidden(true)
                //checkBox选中图标
                .setCheckedImgPath("checked")
                .setNumberSizeDp(35)
                .setUncheckedImgDrawable(mActivity.getResources().getDrawable(R.drawable.ic_cb_unchecked))
                .setStatusBarHidden(true)
                .setLogoOffsetY(unit)
                .setLogoImgPath("phone")
                .setLogoWidth(50)
                .setLogoHeight(50)
                .setNumFieldOffsetY(unit * 3)
                .setLogBtnOffsetY(unit * 5)
                .setLogBtnHeight((int) (unit * 1.2))
                .setSwitchOffsetY(unit * 7)
                .setLogBtnMarginLeftAndRight(logBtnMarLeftAndRight)
                .setPrivacyMargin(115)
                .setLogBtnWidth(339)
                .setProtocolShakePath("protocol_shake")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                // 页面背景
                .setPageBackgroundPath("page_background_color")
                //授权页登录按钮
                .setLogBtnBackgroundPath("login_btn_bg")
                //授权页显示方向
                .setScreenOrientation(screenOritention)
                .create();
        // Nothing above shows on the page until this config is handed to the helper.
        mAuthHelper.setAuthUIConfig(config);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only on API 26, the one level where configAuthPage saved an orientation, and skips
        // the call when the requested orientation already matches.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && mOldScreenOrientation != mActivity.getRequestedOrientation()) {
            mActivity.setRequestedOrientation(mOldScreenOrientation);
        }
    }
}
