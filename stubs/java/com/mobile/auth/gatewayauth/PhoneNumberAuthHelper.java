// Stand-in for Aliyun number-auth SDK (PhoneNumberAuthHelper): one-key (carrier) login is unavailable
// here, so getLoginToken answers onTokenFailed (code 600008) on the main looper and the app falls back
// to its SMS login. The auth page is never shown, so its settings are only accepted.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    private static final PhoneNumberAuthHelper INSTANCE = new PhoneNumberAuthHelper();
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        INSTANCE.listener = listener;
        return INSTANCE;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        TokenResultListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    l.onTokenFailed("{\"code\":\"600008\",\"msg\":\"one-key login is unavailable\"}"));
        }
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void userControlAuthPageCancel() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void addPrivacyRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }
}
