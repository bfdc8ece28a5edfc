/*
 * A base activity that sets up the status bar in initView and tracks RxJava 2 and RxJava 3
 * subscriptions in two separate composites, which onDestroy clears. It also provides shared screen
 * helpers: confirm and single-button dialogs, one reusable loading dialog, image preview, web
 * dialogs and a storage-permission request whose denial opens a settings prompt. Subclasses steer
 * the setup by overriding isDark and offsetRoot. Every activity result is re-posted on
 * LiveEventBus under a key built from the runtime class name.
 */
package com.belbeto.member.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.shinichi.library.ImagePreview;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.dialog.WebviewDialog;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.base.BaseActivity;
import com.vallevan.baselib.base.IExtend;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.AppContextUtils;
import com.vallevan.baselib.tools.HalloStatusBar;
import com.vallevan.baselib.tools.LoadingDialog;
import com.vallevan.baselib.tools.ViewTools;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StatusBarAct extends BaseActivity implements IExtend {
    /**
     * Both composites are public and built lazily, so either one may still be null until
     * addDisposable or initView runs.
     */
    public CompositeDisposable disposableRx2;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposableRx3;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView creates disposableRx3 only if addDisposable has not created it yet, while
        // disposableRx2 is only created on the first addDisposable call.
        if (disposableRx3 == null)
            disposableRx3 = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        //沉浸式状态栏模式
        HalloStatusBar.INSTANCE.setActivityAdapter(this);
        //状态栏颜色处理
        HalloStatusBar.INSTANCE.setStatusColor(this, isDark());
        //root布局顶部偏移
        if (offsetRoot()) {
            // Runs only when offsetRoot() returns true; a subclass returning false keeps its root
            // view unshifted.
            HalloStatusBar.INSTANCE.setTopAdapter(getResources(), ViewTools.getRootView(this));
        }
    }

    /**
     * Default true, passed straight to setStatusColor; subclasses override it to change the status
     * bar colouring.
     */
    protected boolean isDark() {
        return true;
    }

    protected boolean offsetRoot() {
        return true;
    }

    /**
     * Creates the RxJava 2 composite on first use, then adds to it; a Java overload picks this or
     * the RxJava 3 version by the argument's Disposable type.
     */
    public void addDisposable(Disposable disposable) {
        if (disposableRx2 == null) {
            disposableRx2 = new CompositeDisposable();
        }
        disposableRx2.add(disposable);
    }

    public void addDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
        if (disposableRx3 == null) {
            disposableRx3 = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        }
        disposableRx3.add(disposable);
    }

    /**
     * Uses clear rather than dispose, so after clearing both composites still accept new
     * disposables; each is null-checked because either may never have been created.
     */
    public void clearDisposable() {
        if (disposableRx3 != null)
            disposableRx3.clear();
        if (disposableRx2 != null)
            disposableRx2.clear();
    }

    public void showCommonDialog(String hint, String msg, ICommonListener l) {
        // Supplies fixed Cancel and Confirm label strings, then chains to the overload that also
        // adds the default right-button colour.
        showCommonDialog(hint, msg, "取消", "确定", l);

    }

    public void showCommonDialog(String hint, String msg,
                                 String leftBtnText, String rightBtnText, ICommonListener l) {
        showCommonDialog(hint, msg, leftBtnText, rightBtnText, R.color.color_1dd2c6, l);
    }

    /**
     * Builds a new CommonDialog on every call; l must be non-null because both button clicks call
     * it without a check.
     */
    public void showCommonDialog(String hint, String msg,
                                 String leftBtnText, String rightBtnText, int rightColorResId, ICommonListener l) {

        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleContent(hint, msg, Gravity.CENTER);
        dialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
        dialog.setSureTextColor(rightColorResId);
        dialog.setButton(leftBtnText, rightBtnText);
        dialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            public void leftClick() {
                l.onLeftClick();
            }
        });
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                l.onRightClick();
            }
        });
        dialog.show();
    }

    /**
     * Single-button variant: unlike the two-button version, a null listener is allowed and the
     * click is simply ignored.
     */
    public void showCommonDialog(String hint, String msg, String text, final ICommonCenterListener l) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleContent(hint, msg, Gravity.CENTER);
        dialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
        dialog.setCenterButton(text);
        dialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
            public void centerClick() {
                if (l != null)
                    l.onCenterClick();
            }
        });
        dialog.show();
    }

    @Override
    public void showHintDialog(String msg) {
        // Passes this activity inside a WeakReference, with a fixed title and button label and a
        // null listener.
        DialogHelper.showCommonDialog(new WeakReference<Context>(this), "提示", msg, "知道了", null);
    }

    /**
     * 加载中显示
     */
    public void showLoadingDialog() {
        // The loading dialog is built once and reused; the isShowing check stops a repeated call
        // from showing it again.
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog.Builder(this).build();
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void closeLoadDialog() {
        // Safe to call before showLoadingDialog, since a null dialog is skipped; onDestroy relies
        // on this.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, pending subscriptions are cleared and any visible loading dialog
        // is dismissed.
        clearDisposable();
        closeLoadDialog();
    }

    /**
     * 发送退出应用的本地广播
     */
    public void sendBroadcast() {
        // Sends a local broadcast whose action comes from ApiConfig, with extra token_invalid set
        // to quit_app, through the application context.
        Intent mIntent = new Intent();
        mIntent.setAction(ApiConfig.getQuitBroadcastReceiverFilter());
        mIntent.putExtra("token_invalid", "quit_app");
        LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(mIntent);
    }

    /**
     * 图片预览
     */
    protected void previewImagesList(int position, List<String> imageUrlList) {
        // A null or empty list returns without opening anything.
        if (imageUrlList == null || imageUrlList.isEmpty()) return;
        // Each URL is passed through UrlUtil into a new list, so the caller's list is left
        // unchanged; position indexes into this converted list.
        List<String> imageUrlList2 = new ArrayList<>();
        for (String stri : imageUrlList) {
            imageUrlList2.add(UrlUtil.getConverWaterImageUrl(stri));
        }
        ImagePreview.getInstance().setContext(this)
                .setIndex(position)
                .setShowDownButton(false)
                .setImageList(imageUrlList2)
                .start();
    }

    //调用webview的弹窗
    public void showWebviewDialog(int type, String title, boolean outAld) {
        WebviewDialog webviewDialog = WebviewDialog.newInstance(type, title, outAld);
        webviewDialog.show(getSupportFragmentManager());
    }

    //调用webview的弹窗,outAld默认为true
    public void showWebviewDialog(int type, String title) {
        // Same as the three-argument form with outAld set to true.
        showWebviewDialog(type, title, true);
    }

    /**
     * Requests only MANAGE_EXTERNAL_STORAGE. onAllSuccess fires only when all requested
     * permissions are granted, so a partial grant produces no callback. A denial goes to
     * onDeniedPermission.
     */
    public void checkPermissions(PictureSelectAct.ICheckPermissions iCheckPermissions) {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            iCheckPermissions.onAllSuccess();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        onDeniedPermission(permissions, never);
                    }
                });
    }

    /**
     * Only the first denied permission picks the message: any of the three storage permissions
     * gives the storage text, and anything else gives the camera text. The right button opens the
     * permission settings page for the whole denied list, and the left button does nothing.
     */
    public void onDeniedPermission(List<String> permissions, boolean never) {
        if (permissions == null || permissions.size() == 0) return;
        String s = permissions.get(0);
        String msg;
        if (Permission.READ_EXTERNAL_STORAGE.equals(s) || Permission.WRITE_EXTERNAL_STORAGE.equals(s)
                || Permission.MANAGE_EXTERNAL_STORAGE.equals(s)) {
            msg = "你已关闭访问权限，需要获取存储权限来访问你的相册";
        } else {
            msg = "你已关闭访问权限，需要获取相机权限来访问你的相册";
        }
        showCommonDialog("开启相册权限", msg, "取消", "去开启", new ICommonListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                XXPermissions.startPermissionActivity(StatusBarAct.this, permissions);
            }
        });
    }

    public interface ICommonCenterListener {
        void onCenterClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The key uses the runtime subclass name; for example, an activity class named LoginAct
        // posts to LoginAct_activity_result.
        LiveEventBus.get(this.getClass().getSimpleName() + "_activity_result")
                .post(new ActivityResultBus(requestCode, resultCode, data));
    }
}
