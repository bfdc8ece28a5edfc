/*
 * Gates app features behind the storage, camera, audio-recording and location permissions. It
 * keeps its own status for each permission (0 unasked, 1 refused, 2 granted) as a JSON list in the
 * SpUtil store under "sp_permission". Each show method first checks the live system grant and
 * brings the stored status into line with it. It then runs the callback's call, reports onDenied,
 * or, only while the status is still 0, shows an explanation dialog whose accept button starts an
 * XXPermissions request. Once a refusal is stored as 1, these methods never show that dialog again
 * and only point the user to settings.
 */
package com.belbeto.member.permission;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.permission.bean.PermissionData;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限状态判断相关
 */
public class PermissionStatusUtil {

    /**
     * These are the keys of each permission's entry in the stored list and are matched against
     * getPermissionName, so changing one loses whatever status was saved under the old key.
     */
    public static String PERMISSION_STORAGE = "storage";
    public static String PERMISSION_CAMERA = "camera";
    public static String PERMISSION_RECORD_AUDIO = "audio";
    public static String PERMISSION_LOCATION = "location";


    /**
     * The single instance is created when Holder is first loaded, which happens on the first
     * instance() call; class initialization runs once even under concurrent calls.
     */
    private static class Holder {
        private static final PermissionStatusUtil S_INSTANCE =
                new PermissionStatusUtil();
    }

    public static PermissionStatusUtil instance() {
        return PermissionStatusUtil.Holder.S_INSTANCE;
    }

    /**
     * 显示存储权限
     *
     * @param context
     */
    public void showPermissionStorage(Context context, String content, IPermissionCallBack call) {
        // The stored status is read before the system check so that it can be brought into line
        // with the live grant below.
        int permissionStatus = getPermission(PERMISSION_STORAGE).getPermissionStatus();
        // A live grant always wins: a stored refusal (1) is upgraded to 2 and the caller proceeds
        // with no dialog.
        if (PermissionUtils.isGranted(Permission.Group.STORAGE)) {
            if (permissionStatus == 1) {
                setPermission(PERMISSION_STORAGE, 2);
            }
            call.call("");
            return;
        }
        // A stored 2 that is no longer granted means the permission was withdrawn outside the app,
        // so it is rewritten as 1. Example: stored 2, system false, becomes status 1, which leads
        // to the toast and onDenied rather than a new prompt.
        if (permissionStatus == 2) {
            setPermission(PERMISSION_STORAGE, 1);
            permissionStatus = 1;
        }
        if (permissionStatus == 1) {
            CustomToast.showToast(context, "未授予存储权限,请在设置中开启允许");
            call.onDenied();
        } else if (permissionStatus == 2) {
            call.call("");
        } else if (permissionStatus == 0) {
            // Status 0 is the only path that can reach the system prompt; if neither button runs,
            // the status stays 0 and the next call shows this dialog again.
            CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleContent("温馨提示", content, Gravity.CENTER);
            dialog.setButton("拒绝", "开启");
            // Refusing in the dialog is stored as 1 without the system prompt ever appearing.
            dialog.setLeftOnClickListener(() -> {
                setPermission(PERMISSION_STORAGE, 1);
                call.onDenied();
            });
            dialog.setRightOnClickListener(() -> {
                // The request completes asynchronously, so its outcome reaches the caller later
                // through call or onDenied, not by the time this method returns.
                XXPermissions.with(context).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every permission in the storage group was granted;
                        // a partial grant is stored as refused (1).
                        if (all) {
                            setPermission(PERMISSION_STORAGE, 2);
                            call.call("");
                        } else {
                            setPermission(PERMISSION_STORAGE, 1);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Any system denial, whether or not marked never, is stored as 1, so the
                        // next call goes straight to the toast.
                        setPermission(PERMISSION_STORAGE, 1);
                        call.onDenied();
                    }
                });
            });
            dialog.show();
        }
    }

    /**
     * 显示摄像头权限
     *
     * @param context
     */
    public void showPermissionCamera(Context context, String content, IPermissionCallBack call) {
        // Follows the same reconcile-then-ask flow as storage, for CAMERA alone, with its status
        // kept under its own key.
        int permissionStatus = getPermission(PERMISSION_CAMERA).getPermissionStatus();
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            if (permissionStatus == 1) {
                setPermission(PERMISSION_CAMERA, 2);
            }
            call.call("");
            return;
        }
        if (permissionStatus == 2) {
            setPermission(PERMISSION_CAMERA, 1);
            permissionStatus = 1;
        }
        if (permissionStatus == 1) {
            CustomToast.showToast(context, "未授予摄像头权限,请在设置中开启允许");
            call.onDenied();
        } else if (permissionStatus == 2) {
            call.call("");
        } else if (permissionStatus == 0) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleContent("温馨提示", content, Gravity.CENTER);
            dialog.setButton("拒绝", "开启");
            dialog.setLeftOnClickListener(() -> {
                setPermission(PERMISSION_CAMERA, 1);
                call.onDenied();
            });
            dialog.setRightOnClickListener(() -> {
                XXPermissions.with(context).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            setPermission(PERMISSION_CAMERA, 2);
                            call.call("");
                        } else {
                            setPermission(PERMISSION_CAMERA, 1);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A camera denial is stored as 1, so later calls skip the dialog and only
                        // toast.
                        setPermission(PERMISSION_CAMERA, 1);
                        call.onDenied();
                    }
                });
            });
            dialog.show();
        }
    }

    /**
     * 显示录音权限
     *
     * @param context
     */
    public void showPermissionAudio(Context context, String content, IPermissionCallBack call) {
        // Follows the same reconcile-then-ask flow as storage, for RECORD_AUDIO, with its status
        // tracked separately from the other permissions.
        int permissionStatus = getPermission(PERMISSION_RECORD_AUDIO).getPermissionStatus();
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            if (permissionStatus == 1) {
                setPermission(PERMISSION_RECORD_AUDIO, 2);
            }
            call.call("");
            return;
        }
        if (permissionStatus == 2) {
            setPermission(PERMISSION_RECORD_AUDIO, 1);
            permissionStatus = 1;
        }
        if (permissionStatus == 1) {
            CustomToast.showToast(context, "未授予录音权限,请在设置中开启允许");
            call.onDenied();
        } else if (permissionStatus == 2) {
            call.call("");
        } else if (permissionStatus == 0) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleContent("温馨提示", content, Gravity.CENTER);
            dialog.setButton("拒绝", "开启");
            dialog.setLeftOnClickListener(() -> {
                setPermission(PERMISSION_RECORD_AUDIO, 1);
                call.onDenied();
            });
            dialog.setRightOnClickListener(() -> {
                XXPermissions.with(context).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            setPermission(PERMISSION_RECORD_AUDIO, 2);
                            call.call("");
                        } else {
                            setPermission(PERMISSION_RECORD_AUDIO, 1);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // An audio denial is stored as 1, so later calls skip the dialog and only
                        // toast.
                        setPermission(PERMISSION_RECORD_AUDIO, 1);
                        call.onDenied();
                    }
                });
            });
            dialog.show();
        }
    }

    /**
     * 显示定位权限
     *
     * @param context
     */
    public void showPermissionLocation(Context context, String content, IPermissionCallBack call) {
        // Delegates with showToast false, so a stored refusal reaches onDenied without any message
        // on screen.
        showPermissionLocation(context, content, false, call);
    }

    /*
     *
     * @param context
     * @param content
     * @param showToast if showToast 拒绝之后提示
     * @param call
     */
    public void showPermissionLocation(Context context, String content, boolean showToast, IPermissionCallBack call) {
        // A nonzero value saved under sp_permission_explain is copied into the location status and
        // then removed, so it takes effect only once; 0 means there is nothing to carry over.
        // Example: a saved 1 becomes location status 1, and the code below treats location as
        // refused.
        int isPermissionExplain = (int) SpUtil.get("sp_permission_explain", 0);
        if (isPermissionExplain != 0) {
            setPermission(PERMISSION_LOCATION, isPermissionExplain);
            SpUtil.remove("sp_permission_explain");
        }
        int permissionStatus = getPermission(PERMISSION_LOCATION).getPermissionStatus();
        // Coarse and fine location together form the list that is both checked here and requested
        // below.
        List<String> permissions = Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (XXPermissions.isGranted(context, permissions)) {
            if (permissionStatus == 1) {
                setPermission(PERMISSION_LOCATION, 2);
            }
            call.call("");
            return;
        }
        if (permissionStatus == 2) {
            setPermission(PERMISSION_LOCATION, 1);
            permissionStatus = 1;
        }
        // Unlike the other methods, the toast here is optional and this branch returns early.
        if (permissionStatus == 1) {
            if (showToast) {
                CustomToast.showToast(context, "未授予定位权限,请在设置中开启允许");
            }
            call.onDenied();
            return;
        } else if (permissionStatus == 0) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleContent("温馨提示", content, Gravity.CENTER);
            dialog.setButton("拒绝", "开启");
            dialog.setLeftOnClickListener(() -> {
                setPermission(PERMISSION_LOCATION, 1);
                call.onDenied();
            });
            dialog.setRightOnClickListener(() -> {
                // The same two-item list is requested, so all in onGranted covers both location
                // permissions together.
                XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            setPermission(PERMISSION_LOCATION, 2);
                            call.call("");
                        } else {
                            setPermission(PERMISSION_LOCATION, 1);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A location denial is stored as 1, which keeps later calls on the refusal
                        // branch.
                        setPermission(PERMISSION_LOCATION, 1);
                        call.onDenied();
                    }
                });
            });
            dialog.show();
        }
    }


    /**
     * Every show method calls call with an empty string on success; onDenied has an empty default,
     * so callers that ignore refusals only implement call.
     */
    public interface IPermissionCallBack {
        void call(Object o);
        default void onDenied(){

        }
    }


    /**
     * Parses the whole stored list on each lookup and returns the first entry whose name matches.
     * An empty store or no match yields a new entry with status 0 that is not written back, so
     * changing the returned object changes nothing stored.
     */
    public PermissionData getPermission(String permissionName) {
        String spPerData = (String) SpUtil.get("sp_permission", "");
        if (!TextUtils.isEmpty(spPerData)) {
            List<PermissionData> permissionDataList = com.alibaba.fastjson.JSON.parseArray(spPerData, PermissionData.class);
            for (PermissionData d : permissionDataList) {
                if (TextUtils.equals(d.getPermissionName(), permissionName)) {
                    return d;
                }
            }
        }
        return new PermissionData(permissionName, 0);
    }

    // permissionStatus: 0初始状态,1被拒绝,2同意授权
    final void setPermission(String permissionName, int permissionStatus) {
        String spPerData = (String) SpUtil.get("sp_permission", "");
        if (!TextUtils.isEmpty(spPerData)) {
            // Set when any entry matches, so every entry with this name is updated and no
            // duplicate is appended.
            boolean isAdd = false;
            List<PermissionData> permissionDataList = JSON.parseArray(spPerData, PermissionData.class);
            for (PermissionData d : permissionDataList) {
                if (TextUtils.equals(d.getPermissionName(), permissionName)) {
                    isAdd = true;
                    d.setPermissionStatus(permissionStatus);
                }
            }
            if (!isAdd) {
                permissionDataList.add(new PermissionData(permissionName, permissionStatus));
            }
            // The whole updated list is serialised back in place of the previous value.
            SpUtil.put("sp_permission", com.alibaba.fastjson.JSON.toJSON(permissionDataList));
        } else {
            // With nothing stored yet, the list starts with just this one entry.
            List<PermissionData> permissionDataList = new ArrayList<>();
            permissionDataList.add(new PermissionData(permissionName, permissionStatus));
            SpUtil.put("sp_permission", com.alibaba.fastjson.JSON.toJSON(permissionDataList));
        }
    }


}
