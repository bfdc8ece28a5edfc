/*
 * Holds one process-wide list of location permissions and asks for them through PermissionX from
 * either an activity or a fragment, passing the result to the caller's callback. The holder class
 * creates the single instance on the first instance() call.
 */
package com.belbeto.member.tool;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class PerHelp {
    private List<String> permissionsList = new ArrayList<>();

    private PerHelp() {
        permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Background location is only requested on Android 10 (Q) and later, so the list has two
        // or three entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

    }

    public static PerHelp instance() {
        return LoginHelpHolder.S_INSTANCE;
    }

    private static class LoginHelpHolder {
        private static final PerHelp S_INSTANCE = new PerHelp();
    }

    /**
     * Returns the same list object the requests use, so any change to it changes what is asked
     * for.
     */
    public List<String> getPmsList() {
        return permissionsList;
    }

    /**
     * 获取定位
     */
    public void checkLocationPms(FragmentActivity fragmentActivity, RequestCallback requestCallback) {
        PermissionX.init(fragmentActivity)
                .permissions(permissionsList)
                .request(requestCallback);
    }

    /**
     * 获取定位
     */
    public void checkLocationPms(Fragment fragment, RequestCallback requestCallback) {
        PermissionX.init(fragment)
                .permissions(permissionsList)
                .request(requestCallback);
    }
}
