/*
 * Configures a full-screen portrait one-click login page on a PhoneNumberAuthHelper.
 * configAuthPage installs a click listener that logs SDK event codes, shows a toast when the
 * payload's isChecked is false, and closes both the SDK page and the host activity on back events.
 * It then replaces earlier custom registrations with a single switch button that opens ActLogin.
 * Finally it chooses an orientation value and passes it to updateScreenSize. No AuthUIConfig is
 * built here, and the activity's own orientation is never changed.
 */
package com.belbeto.member.login.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.belbeto.member.login.ActLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 全屏竖屏
 */
public class FullPortConfig extends BaseUIConfig {

    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity mActivity, PhoneNumberAuthHelper mPhoneNumberAuthHelper) {
        super(mActivity, mPhoneNumberAuthHelper);
    }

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

                // Codes not listed fall to default and are ignored, and 700001, 700003 and 700004
                // only log.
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
                        // All three back codes share this order: quit the SDK page, then finish
                        // mActivity.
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


        // Clears registrations left on the helper, so the switch button below is the only custom
        // view.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();


        //自定义切换登录方式按钮
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView())
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    // Runs when the custom view built by the inherited initSwitchView and
                    // registered under the "switch_msg" key is tapped.
                    @Override
                    public void onClick(Context context) {
                        Toast.makeText(mContext, "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                        //执行切换登录方式操作
                        Intent intent = new Intent(mActivity, ActLogin.class);
                        // ActLogin is started before the auth page is quit. mActivity itself is
                        // not finished here, unlike in the back-code cases.
                        mActivity.startActivity(intent);
                        mAuthHelper.quitLoginPage();
                    }
                }).build());


        // Orientation value used on every API level except 26.
        int screenOritention = 7;
        // API 26 上使用跟随 Activity 的方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOritention = 3;
        }
        // Unlike the landscape config, no offsets or AuthUIConfig follow, so only the screen size
        // is updated for the chosen orientation.
        updateScreenSize(screenOritention);
    }
}
