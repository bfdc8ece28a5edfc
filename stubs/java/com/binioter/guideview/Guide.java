// Stand-in for GuideView: a dimmed overlay on the activity's window with a clear hole around the target
// and the components placed beside it; a tap on the dim area or dismiss() removes it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class Guide {
    private final GuideBuilder builder;
    private Mask mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (mask != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new Mask(activity);
        for (Component c : builder.components) mask.addView(c.getView(LayoutInflater.from(activity)));
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) parent.removeView(mask);
        mask = null;
        if (builder.listener != null) builder.listener.onDismiss();
    }

    private class Mask extends ViewGroup {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();

        Mask(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        private void findTarget() {
            target.setEmpty();
            if (builder.target == null) return;
            int[] mine = new int[2], at = new int[2];
            getLocationInWindow(mine);
            builder.target.getLocationInWindow(at);
            float l = at[0] - mine[0] - builder.padding, t = at[1] - mine[1] - builder.padding;
            target.set(l, t, l + builder.target.getWidth() + 2 * builder.padding, t + builder.target.getHeight() + 2 * builder.padding);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(w, h);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            findTarget();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = builder.components.get(i);
                int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
                float x, y;
                int anchor = c.getAnchor(), fit = c.getFitPosition();
                if (anchor == 1 || anchor == 2) { // beside: fit runs along the vertical side
                    x = anchor == 1 ? target.left - w : target.right;
                    y = fit == 16 ? target.top : fit == 32 ? target.bottom - h : target.centerY() - h / 2f;
                } else {
                    y = anchor == 3 ? target.bottom : anchor == 4 ? target.top - h : target.centerY() - h / 2f;
                    x = fit == 16 ? target.left : fit == 32 ? target.right - w : target.centerX() - w / 2f;
                }
                x += c.getXOffset() * density;
                y += c.getYOffset() * density;
                v.layout((int) x, (int) y, (int) x + w, (int) y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Always cuts a rounded rectangle, unlike GuideView, whose builder can also ask for a
            // circular highlight.
            canvas.drawRoundRect(target, builder.corner, builder.corner, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) dismiss();
            return true;
        }
    }
}
