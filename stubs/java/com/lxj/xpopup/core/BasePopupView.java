// Stand-in for XPopup: base of every popup. show() puts the popup in a full-screen transparent Dialog,
// inflates getInnerLayoutId()/getImplLayoutId() once and calls onCreate() once, then onShow() and the
// callback; dismiss(), as the library's, pauses the popup at once and ends it when its dismiss animation
// would have run (getAnimationDuration() of the app's clock): closes the dialog, calls onDismiss(), the
// callback and dismissWith's runnable, and with isDestroyOnDismiss destroys it (lifecycle DESTROYED, which
// disposes the requests bound to it). popupStatus/isShow() follow the state; the popup is a
// LifecycleOwner and follows its host's lifecycle.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;

public class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    public Dialog dialog;
    /** True once the content has been lifted above the keyboard. */
    protected boolean hasMoveUp;
    protected Handler handler = new Handler(Looper.getMainLooper());
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private View implView;
    private boolean created;
    private Runnable afterDismiss;
    private Lifecycle host;
    private final Runnable endDismiss = this::endDismiss;
    private final LifecycleEventObserver hostObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // the host goes: the popup ends at once, without waiting for its animation
            dismiss();
            handler.removeCallbacks(endDismiss);
            if (popupStatus == PopupStatus.Dismissing) endDismiss.run();
            destroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getInnerLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return popupInfo.popupHeight;
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    /** The view the content is inflated into; BottomPopupView uses its own container. */
    protected FrameLayout contentParent() {
        return this;
    }

    /** Places the content in the full-screen host; each kind of popup overrides this. */
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = dialog != null ? dialog.getWindow().getAttributes().gravity : Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    protected void onKeyboardHeightChange(int height) {
    }

    public View getPopupImplView() {
        return implView;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    public Window getHostWindow() {
        if (dialog != null) return dialog.getWindow();
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    /** The time of the show and dismiss animations: the builder's, else the library's default (300 ms) + 1. */
    public int getAnimationDuration() {
        return popupInfo.animationDuration >= 0 ? popupInfo.animationDuration : 300 + 1;
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (popupStatus != PopupStatus.Dismiss || activity == null || activity.isFinishing()) return this;
        popupStatus = PopupStatus.Showing;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) lifecycle = new LifecycleRegistry(this);
        if (dialog == null) {
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    if (popupInfo.dismissOnBackPressed) BasePopupView.this.dismiss();
                }
            };
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (!created) {
            created = true;
            int id = getInnerLayoutId() != 0 ? getInnerLayoutId() : getImplLayoutId();
            if (id != 0) {
                FrameLayout parent = contentParent();
                implView = LayoutInflater.from(getContext()).inflate(id, parent, false);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) implView.getLayoutParams();
                if (getPopupWidth() > 0) lp.width = getPopupWidth();
                if (getPopupHeight() > 0) lp.height = getPopupHeight();
                parent.addView(implView, lp);
            }
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
            if (popupStatus != PopupStatus.Showing) return this; // dismissed from onCreate
        }
        if (implView != null && implView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            placeContent((FrameLayout.LayoutParams) implView.getLayoutParams());
        }
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        host = popupInfo.hostLifecycle != null ? popupInfo.hostLifecycle
                : activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle() : null;
        if (host != null) host.addObserver(hostObserver);
        dialog.show();
        if (popupInfo.customAnimator != null) {
            popupInfo.customAnimator.targetView = implView;
            popupInfo.customAnimator.initAnimator();
            popupInfo.customAnimator.animateShow();
        }
        if (popupInfo.isMoveUpToKeyboard) {
            KeyboardUtils.registerSoftInputChangedListener(dialog.getWindow(), this, height -> {
                XPopupUtils.moveUpToKeyboard(height, this);
                if (height > 0) hasMoveUp = true;
                onKeyboardHeightChange(height);
            });
        }
        // The status becomes Show, and onShow() and the callback's onShow run, as soon as the
        // dialog appears. The library waits for the show animation's duration before doing these.
        popupStatus = PopupStatus.Show;
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        if (popupInfo.autoFocusEditText || popupInfo.autoOpenSoftInput) {
            EditText edit = findEditText(this);
            if (edit != null) {
                edit.requestFocus();
                if (popupInfo.autoOpenSoftInput) KeyboardUtils.showSoftInput(edit);
            }
        }
        return this;
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) return v.isEnabled() && v.getVisibility() == VISIBLE ? (EditText) v : null;
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            EditText e = findEditText(g.getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        popupStatus = PopupStatus.Dismissing;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        KeyboardUtils.hideSoftInput(this);
        if (dialog != null) KeyboardUtils.removeLayoutChangeListener(dialog.getWindow(), this);
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) lifecycle.setCurrentState(Lifecycle.State.STARTED);
        if (popupInfo.customAnimator != null) popupInfo.customAnimator.animateDismiss();
        handler.removeCallbacks(endDismiss);
        handler.postDelayed(endDismiss, getAnimationDuration());
    }

    /** The end of dismiss(), once the dismiss animation is over. */
    private void endDismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        popupStatus = PopupStatus.Dismiss;
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) lifecycle.setCurrentState(Lifecycle.State.CREATED);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        Runnable r = afterDismiss;
        afterDismiss = null;
        if (r != null) r.run();
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        dismiss();
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(this::dismiss, delay);
    }

    public void toggle() {
        if (isShow()) dismiss();
        else show();
    }

    /** Ends the popup: closes the dialog, stops following the host and moves the lifecycle to DESTROYED. */
    public void destroy() {
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        popupStatus = PopupStatus.Dismiss;
        handler.removeCallbacksAndMessages(null);
        if (host != null) host.removeObserver(hostObserver);
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        }
        onDestroy();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (implView != null && implView.getParent() == this) clampToMax(implView, getMaxWidth(), getMaxHeight());
    }

    /** Measures the content again when it is larger than the popup's max width/height; true if it did. */
    static boolean clampToMax(View v, int maxWidth, int maxHeight) {
        int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
        if ((maxWidth <= 0 || w <= maxWidth) && (maxHeight <= 0 || h <= maxHeight)) return false;
        if (maxWidth > 0) w = Math.min(w, maxWidth);
        if (maxHeight > 0) h = Math.min(h, maxHeight);
        v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child took: a tap outside the content dismisses when allowed.
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect r = new Rect();
            if (implView != null) {
                implView.getDrawingRect(r);
                offsetDescendantRectToMyCoords(implView, r);
            }
            if (!r.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }

    /** Screen rectangle of the anchor view set with Builder.atView (empty when none). */
    protected Rect atViewRect() {
        Rect r = new Rect();
        View at = popupInfo.atView;
        if (at != null) {
            int[] loc = new int[2];
            at.getLocationOnScreen(loc);
            r.set(loc[0], loc[1], loc[0] + at.getWidth(), loc[1] + at.getHeight());
        }
        return r;
    }
}
