// Stand-in for EasyWindow: a floating window added through the WindowManager (over the activity when
// built with an Activity, else as an overlay) showing the content view; click listeners on its views
// get the window; with a SpringDraggable it follows the finger and snaps to a side edge.
package com.hjq.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hjq.window.draggable.SpringDraggable;

public class EasyWindow {
    public interface OnClickListener<V extends View> {
        void onClick(EasyWindow window, V view);
    }

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private Root root;
    private SpringDraggable draggable;
    private boolean showing;

    public EasyWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        root = new Root(context);
        params.type = context instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
                : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    public EasyWindow setContentView(View view) {
        root.removeAllViews();
        root.addView(view);
        return this;
    }

    public EasyWindow setGravity(int gravity) {
        params.gravity = gravity;
        return update();
    }

    public EasyWindow setYOffset(int y) {
        params.y = y;
        return update();
    }

    public EasyWindow setDraggable(SpringDraggable draggable) {
        this.draggable = draggable;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> EasyWindow setOnClickListener(int id, OnClickListener<V> listener) {
        View v = root.findViewById(id);
        if (v != null) v.setOnClickListener(view -> listener.onClick(this, (V) view));
        return this;
    }

    private EasyWindow update() {
        if (showing) windowManager.updateViewLayout(root, params);
        return this;
    }

    public EasyWindow show() {
        if (root != null && !showing) {
            windowManager.addView(root, params);
            showing = true;
        }
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public void cancel() {
        if (showing) {
            showing = false;
            windowManager.removeViewImmediate(root);
        }
    }

    /** Closes the window and lets it go; it cannot be shown again. */
    public void recycle() {
        cancel();
        if (root != null) root.removeAllViews();
        root = null;
    }

    private class Root extends FrameLayout {
        private final int touchSlop;
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        Root(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            if (draggable == null) return false;
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = e.getRawX();
                downY = e.getRawY();
                dragging = false;
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                    && Math.hypot(e.getRawX() - downX, e.getRawY() - downY) > touchSlop) {
                // From here on the window is placed by its top-left corner on the screen.
                int[] at = new int[2];
                getLocationOnScreen(at);
                params.gravity = Gravity.TOP | Gravity.START;
                startX = params.x = at[0];
                startY = params.y = at[1];
                dragging = true;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (!dragging) return super.onTouchEvent(e);
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                params.x = startX + (int) (e.getRawX() - downX);
                params.y = startY + (int) (e.getRawY() - downY);
                update();
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // On release the window jumps straight to the nearer side edge in a single layout
                // update, whereas the library's SpringDraggable animates it there.
                params.x = draggable.settleX(params.x, getWidth(), getResources().getDisplayMetrics().widthPixels);
                update();
                dragging = false;
            }
            return true;
        }
    }
}
