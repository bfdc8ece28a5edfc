package com.belbeto.member.login.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-key login page styles: the host activity, the auth helper and the screen size
 * in dp for the page's orientation.
 */
public abstract class BaseUIConfig {
    protected Activity mActivity;
    protected Context mContext;
    protected PhoneNumberAuthHelper mAuthHelper;
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;
    protected int mOldScreenOrientation;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.mActivity = activity;
        this.mContext = activity.getApplicationContext();
        this.mAuthHelper = authHelper;
    }

    /** Sets the auth page's look and click handling on the helper. */
    public abstract void configAuthPage();

    public void onResume() {
    }

    /** The custom "switch to SMS login" text that a config registers on the auth page. */
    protected View initSwitchView() {
        TextView switchView = new TextView(mActivity);
        switchView.setText("切换到短信登录");
        switchView.setTextColor(0xFF333333);
        switchView.setTextSize(13);
        switchView.setGravity(Gravity.CENTER);
        return switchView;
    }

    /** Screen size in dp as the page will be laid out (width and height swap in landscape). */
    protected void updateScreenSize(int screenOrientation) {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        int width = Math.round(metrics.widthPixels / metrics.density);
        int height = Math.round(metrics.heightPixels / metrics.density);
        boolean landscape = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        boolean currentLandscape = width > height;
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND || landscape == currentLandscape) {
            mScreenWidthDp = width;
            mScreenHeightDp = height;
        } else {
            mScreenWidthDp = height;
            mScreenHeightDp = width;
        }
    }
}
