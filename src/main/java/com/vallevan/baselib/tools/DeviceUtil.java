/*
 * Reads package facts through PackageManager: this app's package name, version code and launcher
 * activity, and whether another package is installed. Failed lookups return null, false or 0
 * instead of throwing.
 */
package com.vallevan.baselib.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Facts about this app and others installed on the device.
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The class name of this app's MAIN/LAUNCHER activity, or null when there is none.
     */
    public static String getLauncherActivity(Context context) {
        // setPackage limits the query to this app, so no other app's launcher activity can match.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // When several activities match, the first one in the returned list is used.
        return list.get(0).activityInfo.name;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // On Android 11 and later, a package hidden by package visibility rules also throws
            // NameNotFoundException, so it reads as not installed unless the manifest declares it
            // in queries.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only the int versionCode field is read, so a versionCodeMajor set in the manifest is
            // not included.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup of the app's own package should not fail, so 0 marks an unexpected case
            // rather than a real version.
            return 0;
        }
    }
}
