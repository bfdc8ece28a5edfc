package com.belbeto.member.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallevan.baselib.tools.DeviceUtil;

import java.util.Locale;

/**
 * Small UI and app helpers shared by the screens.
 */
public class AppUtils {
    /** Clicks on the same view closer together than this (ms) are dropped. */
    private static final long CLICK_INTERVAL = 800;

    private AppUtils() {
    }

    /**
     * A click listener that passes a click on to onMyClick only when the previous one is at least
     * CLICK_INTERVAL ago.
     */
    public abstract static class HClickListener implements View.OnClickListener {
        // Starts one interval back, so the first click always passes.
        private long lastClick = -CLICK_INTERVAL;

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClick >= CLICK_INTERVAL) {
                lastClick = now;
                onMyClick(v);
            }
        }

        public abstract void onMyClick(View child);
    }

    /**
     * Sets the view's click listener so that repeated taps within CLICK_INTERVAL act once.
     */
    public static void preventRepeatedClick(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null || listener instanceof HClickListener) {
            view.setOnClickListener(listener);
            return;
        }
        view.setOnClickListener(new HClickListener() {
            @Override
            public void onMyClick(View child) {
                listener.onClick(child);
            }
        });
    }

    /**
     * Metres as shown to users: "850m" below 1 km, else kilometres with one decimal, "1.2km".
     */
    public static String formatDistance(long meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000d);
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return DeviceUtil.isInstalled(context, packageName);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The version code as text. */
    public static String getAppVersionCode(Context context) {
        return String.valueOf(DeviceUtil.getVersionCode(context));
    }

    /** The text, or "" for null. */
    public static String showText(String text) {
        return text == null ? "" : text;
    }

    /**
     * Shows a self-pickup order's pickup code (highlighted) followed by its pickup time.
     */
    public static void setSelfFetchCode(Context context, TextView textView, String deliveryTime, String deliveryNo) {
        if (textView == null) {
            return;
        }
        StringBuilder html = new StringBuilder();
        if (!TextUtils.isEmpty(deliveryNo)) {
            html.append("取货码 <font color='#FF952E'>#").append(TextUtils.htmlEncode(deliveryNo)).append("</font>");
        }
        if (!TextUtils.isEmpty(deliveryTime)) {
            if (html.length() > 0) {
                html.append("&nbsp;&nbsp;");
            }
            html.append("取货时间 ").append(TextUtils.htmlEncode(deliveryTime));
        }
        textView.setText(Html.fromHtml(html.toString()));
    }
}
