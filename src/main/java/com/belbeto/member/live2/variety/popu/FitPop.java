/*
 * Wraps a subclass's layout in an XPopup that follows the screen orientation read at show time: in
 * landscape it is a right-side drawer (landscapePou) using getLandscapeLayoutId(), otherwise a
 * bottom sheet (portraitPop) using getLayoutId(). A show call with options builds the popup and
 * stores it in popupView. The inner popup's onCreate then copies out its dialog and handler and
 * passes its content view to find(), after which findViewById works. Both inner popups forward
 * onShow and onDismiss to the hooks here, and landscapePou also forwards destroy. getLifecycle()
 * delegates to popupView, so this object works as a LifecycleOwner only once a popup exists.
 */
package com.belbeto.member.live2.variety.popu;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * 按横竖屏显示的弹框：横屏从右侧抽屉弹出，竖屏从底部弹出
 */
public abstract class FitPop implements LifecycleOwner {
    /** View visibility values, so subclasses can write them unqualified as inside a View. */
    protected static final int VISIBLE = View.VISIBLE, GONE = View.GONE;
    private Context context;
    /**
     * Copied from the inner popup's dialog field in its onCreate; null until the popup is first
     * created.
     */
    private Dialog mDialog;
    /**
     * Taken from the inner popup's handler in onCreate, like mDialog; null before that.
     */
    private Handler mHandler;
    /**
     * Content view handed to find(); findViewById searches only inside it.
     */
    protected View view;
    /**
     * Null until show(boolean...) or show(Builder) runs; dismiss() and getLifecycle() must only be
     * called after that.
     */
    public BasePopupView popupView;
    /**
     * Sampled at the last show call that builds a popup and not refreshed on later rotation.
     */
    private boolean isLandscape;
    /**
     * Stays null with the one-argument constructor and is then passed to customHostLifecycle as
     * null.
     */
    private Lifecycle hostLifecycle;
    public FitPop(Context context, Lifecycle lifecycle) {
        this.context = context;
        this.hostLifecycle = lifecycle;
    }
    public FitPop(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new popup and replaces popupView. The shadow background follows
     * clickOutsideCancel; dragging, soft-input opening, edit-text focus and keyboard shifting are
     * off; status and navigation bars are counted only in portrait.
     */
    public void show(boolean clickOutsideCancel, boolean isDestroyOnDismiss) {
        Configuration configuration = context.getResources().getConfiguration();
        isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;// 是否为横屏
        popupView = new XPopup.Builder(context)
                .hasShadowBg(clickOutsideCancel)
                .enableDrag(false) //不能拖动关闭
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(isDestroyOnDismiss)
                .hasNavigationBar(!isLandscape)
                .hasStatusBar(!isLandscape)
                .isViewMode(isLandscape)
                .customHostLifecycle(hostLifecycle)
                .popupPosition(isLandscape ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLandscape ? new landscapePou(context) : new portraitPop(context));
        // Assigned before showing: the inner popup's onCreate already needs getLifecycle().
        popupView.show();
    }

    public void show(boolean clickOutsideCancel) {
        show(clickOutsideCancel, false);
    }
    /**
     * Keeps every other option the caller put on the builder and overrides only the
     * orientation-dependent ones, so shadow, drag and lifecycle settings are the caller's job.
     */
    public void show(XPopup.Builder build) {
        Configuration configuration = context.getResources().getConfiguration();
        isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;// 是否为横屏
        popupView = build
                .hasNavigationBar(!isLandscape)
                .hasStatusBar(!isLandscape)
                .isViewMode(isLandscape)
                .popupPosition(isLandscape ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLandscape ? new landscapePou(context) : new portraitPop(context));
        // Assigned before showing: the inner popup's onCreate already needs getLifecycle().
        popupView.show();
    }

    /**
     * Re-shows the popup from an earlier show call and keeps the orientation chosen then; does
     * nothing before the first one.
     */
    public void show() {
        if (popupView != null) {
            popupView.show();
        }
    }

    /**
     * Layout for the portrait bottom sheet.
     */
    public abstract int getLayoutId();

    /**
     * Layout for the landscape right-side drawer.
     */
    public abstract int getLandscapeLayoutId();

    /**
     * Hook run from onShow(); subclasses load data here so loading waits until the inner popup
     * reports it is shown.
     */
    protected void delayLoadData() {
    }

    /**
     * Called from landscapePou.destroy() after the drawer's own destroy.
     */
    public void destroy() {

    }

    /**
     * Called by either inner popup's onShow after its super call; overriders must call super or
     * delayLoadData will not run.
     */
    public void onShow() {
        delayLoadData();

    }

    public void onDismiss() {
    }

    /**
     * Used only by the portrait sheet; landscapePou does not read it.
     */
    public int getPopupHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Lifecycle getLifecycle() {
        return popupView.getLifecycle();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Handler getBaseHandler() {
        return mHandler;
    }

    /**
     * In portrait the popBackground() resource is applied, and the default 0 clears the
     * background. Landscape keeps the layout's own background.
     */
    public void find(View view) {
        this.view = view;
        if (!isLandscape) {
            // 横屏不设置
            view.setBackgroundResource(popBackground());
        }
    }

    public int popBackground() {
        return 0;
    }

    /**
     * Works only after find() has set view, that is after the inner popup's onCreate.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public void dismiss() {
        popupView.dismiss();
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    /**
     * Reports Dismiss when no popup has been built yet.
     */
    public PopupStatus getPopupStatus() {
        return popupView != null ? popupView.popupStatus : PopupStatus.Dismiss;
    }

    /**
     * Bottom sheet used in portrait; every callback forwards to the enclosing FitPop.
     */
    public class portraitPop extends BottomPopupView {
        public portraitPop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return FitPop.this.getLayoutId();
        }

        @Override
        protected int getPopupHeight() {
            return FitPop.this.getPopupHeight();
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Read after super.onCreate() so the content view from getImplLayoutId() is in place
            // when find() receives it.
            View popupImplView = getPopupImplView();
            mDialog = dialog;
            mHandler = handler;
            FitPop.this.find(popupImplView);
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            FitPop.this.onDismiss();
        }

        @Override
        protected void onShow() {
            super.onShow();
            FitPop.this.onShow();
        }

    }

    /**
     * Right-side drawer used in landscape; unlike portraitPop it also forwards destroy().
     */
    public class landscapePou extends DrawerPopupView {

        public landscapePou(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return FitPop.this.getLandscapeLayoutId();
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            View popupImplView = getPopupImplView();
            popupImplView.setPadding(popupImplView.getPaddingLeft(), popupImplView.getPaddingTop(),
                    popupImplView.getPaddingRight(), popupImplView.getPaddingBottom());
            mDialog = dialog;
            mHandler = handler;
            FitPop.this.find(popupImplView);
        }

        @Override
        protected int getPopupWidth() {
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            FitPop.this.onDismiss();
        }

        @Override
        protected void onShow() {
            super.onShow();
            FitPop.this.onShow();
        }

        @Override
        public void destroy() {
            super.destroy();
            FitPop.this.destroy();
        }
    }
}
