/*
 * Runs one-tap phone-number login: start() configures the auth SDK's login page, privacy alert and
 * custom layouts, then asks for a token. The SDK's TokenResultListener passes a successful token
 * to getResultWithToken, which sends it through LoginPresent, and the presenter's reply comes back
 * in onRemoteDataCallBack. On success the user data is cached, an IM login is attempted, events
 * are posted and onFinish closes the page; on token failure or "other phone" the regular ActLogin
 * screen opens instead. The exit flag, set at construction, decides what ActLogin is told and
 * whether MainActivity is launched. The close, back, other-phone, token-failure and login-success
 * paths all end in clear(), which detaches listeners and removes registered layouts.
 */
package com.belbeto.member.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.login.bean.UserInfoEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.tencent.qcloud.tuicore.TUIConstants;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DeviceUtil;

/**
 * Also acts as the presenter's result listener, so server replies to the login request are routed
 * to onRemoteDataCallBack.
 */
public class OneKeyHelp implements IPresenterListener {

    /**
     * One SDK helper per instance, obtained in the constructor with this class's token listener
     * attached; clear() later sets that listener back to null.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private final Context context;
    /**
     * Stays null when the context is not a ComponentActivity, since the presenter needs a
     * Lifecycle; the login and IM steps then do nothing.
     */
    private LoginPresent present;
    /**
     * Subtracted from every vertical offset in the page config, so each element sits 50 dp higher
     * than its base value, e.g. the login button at 350 - 50 = 300.
     */
    private int barHeight = 50;
    /**
     * When true, ActLogin receives "from" = "exit" and a finished flow relaunches MainActivity.
     */
    private boolean exit;

    public OneKeyHelp(Context context, boolean exit) {
        this.context = context;
        this.exit = exit;
        if (context instanceof ComponentActivity) {
            present = new LoginPresent(context, ((ComponentActivity) context).getLifecycle(), this);
        }
        // Token results arrive on this listener after getLoginToken in start(). Code 600001 is
        // only logged, and only 600000 carries a token that is used.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtils.d("OneKeyHelp", "获取token成功：" + s);
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    if ("600001".equals(ret.getCode())) {
                        LogUtils.d("OneKeyHelp", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(ret.getCode())) {
                        LogUtils.d("OneKeyHelp", "获取token成功：" + s);
                        getResultWithToken(ret.getToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.d("OneKeyHelp", "获取token失败：" + s);
                // On any token failure the one-tap page gives way to the regular ActLogin screen,
                // carrying the same exit marker as the "other phone" button, and then tears itself
                // down.
                mPhoneNumberAuthHelper.hideLoginLoading();
                Intent intent = new Intent(context, ActLogin.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", exit ? "exit" : "");
                context.startActivity(intent);
                clear();
            }
        });
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(false);
        // Supplies the SDK's key string; it must be set before getLoginToken can succeed.
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        // Leaves closing the auth page to this class, which does it through quitLoginPage in
        // clear().
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
    }

    /**
     * Builds the login body with authType 1, the SDK token as mobileToken and loginType "3". The
     * reply arrives asynchronously in onRemoteDataCallBack.
     */
    private void getResultWithToken(String token) {
        // Without a presenter no request is sent and the token is dropped.
        if (present == null) {
            return;
        }

        mPhoneNumberAuthHelper.hideLoginLoading();
        JsonObject object = new JsonObject();
        object.addProperty("authType", 1);
        object.addProperty("mobileToken", token);
        object.addProperty("loginType", "3");
        LogUtils.d("mobileToken", "mobileToken:" + token);
        present.login(object);
    }

    /**
     * Time of the last accepted start() call in ms; it starts at 0, so the first call always
     * passes the throttle.
     */
    private long previousTime;

    /**
     * Ignores calls that come within 1000 ms of the last accepted one, so a double tap does not
     * configure the page and request a token twice. For example, calls at t=5000 and t=5600 mean
     * the second returns at once.
     */
    public void start() {
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - previousTime) < 1000) {
            return;
        }
        previousTime = currentTimeMillis;
        // Removes any layouts left from an earlier start before registering new ones, so
        // registrations do not pile up across calls.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.removePrivacyRegisterXmlConfig();
        // Custom privacy page whose cancel view only leaves the privacy page and keeps the login
        // page open.
        mPhoneNumberAuthHelper.addPrivacyRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_privacy_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPhoneNumberAuthHelper.quitPrivacyPage();
                            }
                        });
                    }
                })
                .build());

        // Custom overlay on the login page: the close view ends the flow like a finished login,
        // and the "other phone" view switches to ActLogin.
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_second_login_layout, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onFinish();
                            }
                        });

                        findViewById(R.id.tvOhtherPhone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, ActLogin.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("from", exit ? "exit" : "");
                                context.startActivity(intent);
                                clear();
                            }
                        });
                    }
                })
                .build());
        // Only code 700011 is handled; every other UI event code is ignored.
        mPhoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                switch (code) {
                    // system back pressed on the auth page
                    case "700011": {
                        Log.e("OneKeyHelp", "点击了系统返回");
                        onFinish();
                        break;
                    }
                    default:
                        break;
                }
            }

        });
        // On API 26 exactly, the page takes the orientation of the activity behind it; on every
        // other level it uses sensor portrait.
        int screenOrientation = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Privacy checkbox starts unchecked. If the login button is tapped without it, a privacy
        // alert is shown, and agreeing there continues the login automatically.
        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setProtocolAction("com.belbeto.member.protocolWebview")
                .setPackageName(DeviceUtil.getPackageName(context))
                .setPrivacyTextSize(12).setProtocolGravity(Gravity.LEFT)
                .setAppPrivacyOne("《用户协议》", CacheHelp.HTTP_BASE_URL + "api/vipUserAgreement.html")
                .setAppPrivacyTwo("《隐私政策》", CacheHelp.HTTP_BASE_URL + "api/vipPrivacyPolicy.html")
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#333333"))
                .setSwitchAccHidden(true)
                .setPrivacyBefore("已阅读并同意")
                .setPrivacyConectTexts(new String[]{"和", "以及"})
                .setLogBtnToastHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setCheckedImgPath("ic_checked_onelogin")
                .setUncheckedImgPath("ic_unchecked_onelogin")
                .setPrivacyOffsetY(476 - barHeight)
                .setStatusBarHidden(false)
                .setLogoWidth(68)
                .setLogoHeight(68)
                .setLogoOffsetY(115 - barHeight)
                .setLogoImgPath("ic_login_logo")
                .setSloganOffsetY(303 - barHeight)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganTextSizeDp(12)
                .setLightColor(true)
                .setNavHidden(true)
                .setNavReturnHidden(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(32)
                .setNumberTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/din-medium.ttf"))
                .setNumberColor(Color.parseColor("#333333"))
                .setNumFieldOffsetY(260 - barHeight)
                .setPageBackgroundPath("sp_onekey_login_bg")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSizeDp(17)
                .setLogBtnMarginLeftAndRight(24)
                .setLogBtnOffsetY(350 - barHeight)
                .setLogBtnText("一键登录/注册")
                .setLogBtnBackgroundPath("shape_onekeylogin_btn_bg")
                .setScreenOrientation(screenOrientation)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskAlpha(0.5f)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertCornerRadiusArray(new int[]{12, 12, 12, 12})
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertTitleOffsetY(25)
                .setPrivacyAlertTitleContent("服务协议和隐私协议")
                .setPrivacyAlertTitleTextSize(18)
                .setPrivacyAlertTitleColor(Color.parseColor("#333333"))
                .setPrivacyAlertWidth(299)
                .setPrivacyAlertHeight(220)
                .setPrivacyAlertContentTextSize(15)
                .setPrivacyAlertContentBaseColor(Color.parseColor("#999999"))
                .setPrivacyAlertContentColor(Color.parseColor("#333333"))
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentHorizontalMargin(30)
                .setPrivacyAlertContentVerticalMargin(15)
                .setTapPrivacyAlertMaskCloseAlert(false)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnBackgroundImgPath("bg_create_act_btn")
                .setPrivacyAlertBtnHeigth(48)
                .setPrivacyAlertBtnWidth(128)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .setPrivacyAlertBtnGrivaty(new int[]{12, 11})
                .setPrivacyAlertBtnContent("同意并继续")
                .setPrivacyAlertBtnHorizontalMargin(SizeUtils.dp2px(18))
                .setPrivacyAlertBtnVerticalMargin(SizeUtils.dp2px(14))
                .create());
        // Starts the token request with a 5000 ms timeout. Success or failure is reported to the
        // constructor's TokenResultListener, not returned here.
        mPhoneNumberAuthHelper.getLoginToken(context, 5000);
    }

    /**
     * Dispatches on the presenter's result code: 1 shows the message carried in data as a toast, 2
     * is a successful login, and 4001 shows an account-suspension dialog on the current activity.
     * Other codes are ignored.
     */
    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == 1) {
            ObjectEty ety = (ObjectEty) data;
            CustomToast.show(context, (String) ety.getData(), Toast.LENGTH_LONG);
        } else if (code == 2) {

            // Assumes data is an ObjectEty wrapping a UserInfoEty; an empty token returns without
            // closing the page.
            UserInfoEty ety = (UserInfoEty) ((ObjectEty) data).getData();
            String token = ety.getToken();
            if (TextUtils.isEmpty(token)) {
                return;
            }
            if (present != null) {
                // The IM user id is derived from the member id before caching, so it is available
                // to the async callback below.
                String imUserId = UserIdConverUtil.buildUserId(ety.getLoginVipVo().getId());
                UserInfoEty.DataBean loginVipVo = ety.getLoginVipVo();
                // Caches the session before the IM request, so login state is stored even if the
                // IM step fails.
                CacheHelp.instance().setData(token, loginVipVo.getId(), loginVipVo.getMobile(), loginVipVo.getAvatar(),
                        loginVipVo.getUsername(), loginVipVo.getNickname(), loginVipVo.getGender());

                // Whether or not the IM signature is fetched, loginSuccess runs, so the login
                // completes either way; only the success path logs into IM and sets the global IM
                // user id.
                present.imUsersMe(new IPlayListener.IImUsersMe() {
                    @Override
                    public void onSuccess(String userSig) {
                        TUIConstants.TUILogin.IM_USER_ID = imUserId;
                        IMHelper.login(imUserId, userSig);
                        loginSuccess(ety);
                    }

                    @Override
                    public void onFail() {
                        loginSuccess(ety);
                    }
                });
            }
        } else if (code == 4001) {
            // Shown on whatever activity the application reports as current, not on this helper's
            // context.
            ObjectEty ety = (ObjectEty) data;
            showErrorHintDialog(NjApplication.getInstance().getCurrentActivity(), ety.getMessage());
        }
    }

    /**
     * Single-button dialog that only dismisses itself; the login page stays open.
     */
    private void showErrorHintDialog(Context activity, String message) {

        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleContent("账号封禁通知", message, Gravity.CENTER);
        dialog.setCenterButton("好的");
        dialog.setCenterOnClickListener(() -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Runs after session caching and the IM attempt. It records the login mobile, posts the
     * alias-refresh and login_success events, then closes the flow.
     */
    private void loginSuccess(UserInfoEty ety) {
        String token = ety.getToken();
        CustomToast.showToast(context, "登录成功");
        CacheHelp.instance().setLoginMobile(ety.getLoginVipVo().getMobile());
        LiveEventBus.get("jiguang_refresh_alias").post(true);
        LiveEventBus.get("login_success").post("");
        onFinish();
    }

    /**
     * Shared by the close view, the system back handler and successful login.
     */
    public void onFinish() {
        if (exit) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        clear();
    }

    private void clear() {
        mPhoneNumberAuthHelper.setUIClickListener(null);
        mPhoneNumberAuthHelper.setAuthListener(null);
        // Closes the auth page this class took control of in the constructor; the removals that
        // follow make the next start() begin with no custom layouts registered.
        mPhoneNumberAuthHelper.quitLoginPage();
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.removePrivacyRegisterXmlConfig();
        mPhoneNumberAuthHelper.removePrivacyAuthRegisterViewConfig();
    }
}
