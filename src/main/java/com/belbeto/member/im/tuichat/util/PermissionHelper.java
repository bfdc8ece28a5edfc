/*
 * Maps a chat input feature to one Android runtime permission and reports on it through a
 * callback, which must not be null. The request code sent with the system dialog is the type
 * constant itself.
 */
package com.belbeto.member.im.tuichat.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belbeto.member.im.tuichat.TUIChatService;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Permission checks of the chat input: granted → onGranted at once; otherwise the system dialog is
 * asked for on the top activity and onDenied is reported (the next try finds the answer).
 */
public class PermissionHelper {
    public static final int PERMISSION_MICROPHONE = 1;
    public static final int PERMISSION_CAMERA = 2;
    public static final int PERMISSION_STORAGE = 3;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static void requestPermission(int type, PermissionCallback callback) {
        String permission;
        switch (type) {
            case PERMISSION_CAMERA:
                permission = Manifest.permission.CAMERA;
                break;
            case PERMISSION_STORAGE:
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            // Any type other than camera or storage, PERMISSION_MICROPHONE included, asks for
            // RECORD_AUDIO.
            default:
                permission = Manifest.permission.RECORD_AUDIO;
                break;
        }
        if (ContextCompat.checkSelfPermission(TUIChatService.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        // Without a top activity no dialog appears, but onDenied is still called.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, type);
        }
        callback.onDenied();
    }
}
