package com.belbeto.member.life;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belbeto.member.AppRun;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Test helper for the life part: a device that has granted location, and the screens' fragments. */
public final class LifeRun {
    private LifeRun() {
    }

    /**
     * A fresh install whose user accepted the terms, granted location with GPS on, and is logged in
     * (the session the login screen stores).
     */
    public static void install(boolean loggedIn) {
        AppRun.freshInstall();
        SpUtil.put("dialog", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (loggedIn) CacheHelp.instance().setData("tk1", "v1", "13800000000", "", "u1", "Me", 1);
    }

    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.pass(Duration.ofSeconds(1));
        return main;
    }

    /** The first resumed fragment of the type anywhere under the activity. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError("no resumed " + type.getSimpleName());
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
