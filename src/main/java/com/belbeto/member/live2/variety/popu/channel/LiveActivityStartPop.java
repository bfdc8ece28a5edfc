/*
 * Shows a centred, shadowless popup holding one image resource, and the popup dismisses itself
 * 3000 ms after it is created. The static show method builds and displays it, hides the status and
 * navigation bars in landscape, and ties the popup to the host lifecycle that is passed in.
 */
package com.belbeto.member.live2.variety.popu.channel;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;

public class LiveActivityStartPop extends CenterPopupView {

    private int resId;

    public static void show(Context context, Lifecycle lifecycle, int resId) {
        // Orientation is read once at show time and decides whether the system bars are kept.
        boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .hasStatusBar(!isLand)
                .hasNavigationBar(!isLand)
                .customHostLifecycle(lifecycle)
                .asCustom(new LiveActivityStartPop(context, resId))
                .show();
    }

    public LiveActivityStartPop(@NonNull Context context, int resId) {
        super(context);
        this.resId = resId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView image = findViewById(R.id.image);
        image.setImageResource(resId);
        // The timer starts in onCreate, so the 3000 ms run from view creation, not from the show
        // call.
        delayDismiss(3000);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_activity_start;
    }
}
