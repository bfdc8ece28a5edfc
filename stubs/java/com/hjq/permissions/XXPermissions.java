// Stand-in for XXPermissions: checks permissions with ContextCompat/Settings and requests the missing
// ones through Android's permission API from a headless fragment (special permissions through their
// settings screen), then reports to the OnPermissionCallback. Without a FragmentActivity it only reports
// the current state.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final LinkedHashSet<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions permission(List<String> names) {
        permissions.addAll(names);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> all = new ArrayList<>(permissions);
        List<String> missing = denied(context, all);
        Activity activity = activity(context);
        if (missing.isEmpty()) {
            callback.onGranted(all, true);
        } else if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            RequestFragment f = new RequestFragment();
            f.all = all;
            f.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(f, "XXPermissions").commitAllowingStateLoss();
        } else {
            report(context, all, callback, false);
        }
    }

    public static boolean isGranted(Context context, String... names) {
        return denied(context, Arrays.asList(names)).isEmpty();
    }

    public static boolean isGranted(Context context, List<String> names) {
        return denied(context, names).isEmpty();
    }

    /** Opens the app's system settings page, where the user can grant the permissions. */
    public static void startPermissionActivity(Context context, String... names) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (activity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Context context, List<String> names) {
        startPermissionActivity(context, names.toArray(new String[0]));
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static boolean special(String name) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(name) || Permission.SYSTEM_ALERT_WINDOW.equals(name);
    }

    private static boolean granted(Context context, String name) {
        if (Permission.SYSTEM_ALERT_WINDOW.equals(name)) return Settings.canDrawOverlays(context);
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager()
                    : isGranted(context, Permission.Group.STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> denied(Context context, List<String> names) {
        List<String> out = new ArrayList<>();
        for (String n : names) if (!granted(context, n)) out.add(n);
        return out;
    }

    /** Tells the callback which permissions are granted now and which are not. */
    static void report(Context context, List<String> all, OnPermissionCallback callback, boolean never) {
        List<String> denied = denied(context, all);
        List<String> granted = new ArrayList<>(all);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    /** Asks for the missing permissions: the normal ones in one request, then each special one in its settings screen. */
    public static class RequestFragment extends Fragment {
        private static final int CODE = 1024;
        List<String> all;
        OnPermissionCallback callback;
        private final List<String> specials = new ArrayList<>();

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) { // recreated without a request: nothing to do
                finish();
                return;
            }
            List<String> normal = new ArrayList<>();
            for (String n : denied(requireContext(), all)) (special(n) ? specials : normal).add(n);
            if (!normal.isEmpty()) requestPermissions(normal.toArray(new String[0]), CODE);
            else nextSpecial();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode == CODE) nextSpecial();
        }

        private void nextSpecial() {
            if (specials.isEmpty()) {
                boolean never = false;
                for (String n : denied(requireContext(), all)) {
                    never |= !special(n) && !shouldShowRequestPermissionRationale(n);
                }
                report(requireContext(), all, callback, never);
                finish();
                return;
            }
            String name = specials.remove(0);
            String action = Permission.SYSTEM_ALERT_WINDOW.equals(name) ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                    : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
            startActivityForResult(new Intent(action, Uri.parse("package:" + requireContext().getPackageName())), CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == CODE) nextSpecial();
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
