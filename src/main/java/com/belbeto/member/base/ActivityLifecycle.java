/*
 * When registered as lifecycle callbacks, tracks activities across the whole app. Each created
 * activity is added to AppManager and removed again when it is destroyed, and curActivity points
 * at the activity most recently created or resumed.
 */
package com.belbeto.member.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbeto.member.tool.AppManager;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Set on create and on resume and cleared on pause, so it is null between one activity's pause
     * and the next resume, for example while switching screens.
     */
    public Activity curActivity;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        curActivity = activity;
        AppManager.getInstance().addActivity(activity);

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        curActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        curActivity = null;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AppManager.getInstance().removeActivity(activity);
    }
}
