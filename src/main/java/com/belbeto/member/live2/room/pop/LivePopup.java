/*
 * Wraps one pair of layouts in an XPopup popup whose kind follows the screen orientation: a drawer
 * from the right in landscape, and a bottom sheet otherwise. Subclasses supply the two layout ids
 * and override the empty hooks. The two inner popup classes forward their lifecycle callbacks to
 * those hooks, and in onCreate they store the inflated view and the popup's lifecycle in the outer
 * fields. Build the popup with show(builder) or create(builder), then control it through the
 * wrapper.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class LivePopup implements LifecycleOwner {
    /** View visibility values, so subclasses can write them unqualified as inside a View. */
    protected static final int VISIBLE = View.VISIBLE, GONE = View.GONE;
    /**
     * Inflated content of whichever inner popup was built; it stays null until that popup's
     * onCreate runs.
     */
    public View view;
    private Context context;
    /**
     * Taken from the inner popup in its onCreate, so getLifecycle returns null before then.
     */
    private Lifecycle lifecycle;
    /**
     * Null until show(builder) or create(builder) runs; the dismiss methods and show() do nothing
     * while it is null.
     */
    private BasePopupView popupView;
    /**
     * Recorded at build time, so it reflects the orientation when the popup was made, not a later
     * rotation.
     */
    private boolean isLandscape;

    public LivePopup(Context context) {
        this.context = context;
    }

    public void show(XPopup.Builder builder) {
        // Falls back to 1, Configuration.ORIENTATION_PORTRAIT, if reading the configuration
        // throws, so a failure yields a bottom sheet.
        int orientation=1;
        try {
            orientation=context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 2 is Configuration.ORIENTATION_LANDSCAPE, and every builder option below depends on it:
        // landscape hides the status and navigation bars, uses view mode and docks at the right.
        isLandscape=orientation==2;
        popupView = builder
                .hasStatusBar(!isLandscape)
                .hasNavigationBar(!isLandscape)
                .isViewMode(isLandscape)
                .popupPosition(isLandscape ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLandscape ?new landscapePou(context):new portraitPop(context));
        // Assigned before showing, so that dismiss() from the inner popup's onCreate works.
        popupView.show();
    }
    public BasePopupView create(XPopup.Builder builder) {
        // Same build as show(builder) but without the fallback, so a failing configuration read
        // throws here; nothing is shown until show() is called.
        isLandscape=context.getResources().getConfiguration().orientation==2;
        popupView = builder
                .hasStatusBar(!isLandscape)
                .hasNavigationBar(!isLandscape)
                .isViewMode(isLandscape)
                .popupPosition(isLandscape ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLandscape ?new landscapePou(context):new portraitPop(context));
        return popupView;
    }

    public void show() {
        if (popupView != null) {
            popupView.show();
        }
    }

    public abstract int getLayoutId();

    public abstract int getLandscapeLayoutId();

    /**
     * Runs after the inner popup's own onCreate, once view and lifecycle are set, so subclasses
     * can look up views here.
     */
    public void onCreate() {
    }

    public void onDetachedFromWindow() {
    }

    public void onDismiss() {
    }

    public void onShow() {
    }

    public void destroy() {
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Searches only the inflated content and throws NullPointerException while view is still null.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public void dismiss() {
        if (popupView == null) return;
        popupView.dismiss();
    }

    public void dismissWith(Runnable runnable) {
        if (popupView == null) return;
        popupView.dismissWith(runnable);
    }

    public void delayDismiss(long du) {
        if (popupView == null) return;
        popupView.delayDismiss(du);
    }

    /**
     * Reports Dismiss when no popup has been built yet, so callers need no null check.
     */
    public PopupStatus getPopupStatus() {
        return popupView != null ? popupView.popupStatus : PopupStatus.Dismiss;
    }

    public BasePopupView getPopupView() {
        return popupView;
    }

    public boolean isLandscape() {
        return isLandscape;
    }
    protected int getLandscapeWidth() {
        return XPopupUtils.getScreenHeight(getContext());
    }
    /**
     * Landscape form: a drawer whose layout and width come from the outer class, and which calls
     * each outer hook after its own super call.
     */
    public class landscapePou extends DrawerPopupView {

        public landscapePou(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return getLandscapeLayoutId();
        }

        @Override
        protected int getPopupWidth() {
            return getLandscapeWidth();
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            view = getPopupImplView();
            // Inside this inner class, getLifecycle resolves to the popup's own lifecycle, which
            // the outer getLifecycle then hands out.
            lifecycle = getLifecycle();
            LivePopup.this.onCreate();
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            LivePopup.this.onDismiss();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            LivePopup.this.onDetachedFromWindow();
        }

        @Override
        protected void onShow() {
            super.onShow();
            LivePopup.this.onShow();
        }

        @Override
        public void destroy() {
            super.destroy();
            LivePopup.this.destroy();
        }
    }

    /**
     * Portrait form: a bottom sheet using getLayoutId, with the same forwarding as landscapePou
     * but the library's default width.
     */
    public class portraitPop extends BottomPopupView {

        public portraitPop(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return getLayoutId();
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            view = getPopupImplView();
            lifecycle = getLifecycle();
            LivePopup.this.onCreate();
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            LivePopup.this.onDismiss();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            LivePopup.this.onDetachedFromWindow();
        }

        @Override
        protected void onShow() {
            super.onShow();
            LivePopup.this.onShow();
        }

        @Override
        public void destroy() {
            super.destroy();
            LivePopup.this.destroy();
        }
    }

}
