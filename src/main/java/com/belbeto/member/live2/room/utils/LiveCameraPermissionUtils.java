/*
 * Asks for microphone and then camera permission through PermissionStatusUtil, each with its own
 * prompt text, and reports through the listener whether live streaming may go ahead. The
 * microphone callback does nothing. Both the granted and the denied paths of the camera callback
 * run check, so the listener is called in either case, and check reads the real grant state from
 * PermissionUtils rather than trusting the callback. The private denied method builds a dialog
 * that leads to the system permission settings for whichever of the two permissions
 * PermissionStatusUtil marks.
 */
package com.belbeto.member.live2.room.utils;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;

import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.permissions.XXPermissions;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.permission.PermissionStatusUtil;

public class LiveCameraPermissionUtils {

    /**
     * cameraOnly makes the result depend on the camera alone; otherwise both camera and microphone
     * must be granted.
     */
    public static void checkPermission(final Context context, boolean cameraOnly, OnSuccessListener<Boolean> listener) {
        // With a null listener nothing is requested at all, because there would be nobody to
        // receive the result.
        if (listener == null) {
            return;
        }
        //麦克风权限
        PermissionStatusUtil.instance().showPermissionAudio(context, "是否授权麦克风权限实现直播功能", new PermissionStatusUtil.IPermissionCallBack() {
            @Override
            public void call(Object o) {
            }

            @Override
            public void onDenied() {

            }
        });
        //摄像头权限
        PermissionStatusUtil.instance().showPermissionCamera(context, "是否授权摄像头权限实现直播功能", new PermissionStatusUtil.IPermissionCallBack() {
            @Override
            public void call(Object o) {
                // Granted or denied, check reads the actual grant state, so the listener always
                // gets a value rather than being left waiting.
                check(cameraOnly, listener);
            }

            @Override
            public void onDenied() {
                check(cameraOnly, listener);
            }
        });
    }

    /**
     * Example: camera granted and microphone refused gives true when cameraOnly is set and false
     * otherwise.
     */
    private static void check(boolean cameraOnly, OnSuccessListener<Boolean> listener) {
        boolean isGrantCamera = PermissionUtils.isGranted(Manifest.permission.CAMERA);
        boolean isGrantRecordAudio = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO);
        if (cameraOnly) {
            listener.onSuccess(isGrantCamera);
        } else {
            listener.onSuccess(isGrantCamera && isGrantRecordAudio);
        }
    }

    @Deprecated
    private static void denied(Context context) {
        // Each flag is true when PermissionStatusUtil reports status 1 for that permission. If
        // both are set, one dialog covers CAMERA and RECORD_AUDIO. If only one is set, the dialog
        // names just that permission. If neither is set, dialog stays null and nothing is shown.
        boolean isDeniedCamera = PermissionStatusUtil.instance().getPermission(PermissionStatusUtil.PERMISSION_CAMERA).getPermissionStatus() == 1;
        boolean isDeniedRecordAudio = PermissionStatusUtil.instance().getPermission(PermissionStatusUtil.PERMISSION_RECORD_AUDIO).getPermissionStatus() == 1;
        CommonDialog dialog = null;
        if (isDeniedCamera && isDeniedRecordAudio) {
            dialog = new CommonDialog(context);
            dialog.setTitleContent("开启相机、麦克风权限", "你还没有开启直播相关权限，开启后即可开播?", Gravity.CENTER);
            dialog.setButton("以后再说", "继续");
            dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    //跳转手机系统权限设置
                    XXPermissions.startPermissionActivity(context, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
                }
            });
        } else if (isDeniedCamera) {
            dialog = new CommonDialog(context);
            dialog.setTitleContent("开启相机权限", "你还没有开启相机权限，开启后即可拍照或录像", Gravity.CENTER);
            dialog.setButton("以后再说", "继续");
            dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    //跳转手机系统权限设置
                    XXPermissions.startPermissionActivity(context, new String[]{Manifest.permission.CAMERA});
                }
            });

        } else if (isDeniedRecordAudio) {
            dialog = new CommonDialog(context);
            dialog.setTitleContent("开启麦克风权限", "你还没有开启麦克风权限，开启后即可收录音", Gravity.CENTER);
            dialog.setButton("以后再说", "继续");
            dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    //跳转手机系统权限设置
                    XXPermissions.startPermissionActivity(context, new String[]{Manifest.permission.RECORD_AUDIO});
                }
            });
        }
        if (dialog != null) {
            dialog.show();
        }
    }
}
