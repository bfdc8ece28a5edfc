package com.belbeto.member.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ForegroundCallbacks;
import com.belbeto.member.view.MyRefreshLottieHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallevan.baselib.http.utils.AppContextUtils;
import com.vallevan.baselib.tools.SpUtil;

/**
 * The application: sets up preferences, the session, the activity trackers and the database before
 * the first screen, and the SDKs once the user has accepted the terms.
 */
public class NjApplication extends Application {
    private static NjApplication instance;
    private final ActivityLifecycle activityLifecycle = new ActivityLifecycle();
    private boolean initialized;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static NjApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // CacheHelp keeps its state through SpUtil, so SpUtil comes first.
        SpUtil.init(this);
        AppContextUtils.init(this);
        // Restores the session and the token header.
        CacheHelp.instance();
        ForegroundCallbacks.get(this);
        registerActivityLifecycleCallbacks(activityLifecycle);
        AppDatabase.getInstance();
        // Pull-to-refresh screens that set no header of their own get the app's header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MyRefreshLottieHeader(context));
        if ((Boolean) SpUtil.get("dialog", false)) {
            init();
        }
    }

    public Activity getCurrentActivity() {
        return activityLifecycle.curActivity;
    }

    /**
     * SDK set-up that waits for the user's consent. Safe to call more than once.
     */
    public void init() {
        if (initialized) return;
        initialized = true;
    }
}
