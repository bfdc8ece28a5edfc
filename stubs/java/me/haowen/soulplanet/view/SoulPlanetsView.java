// Stand-in for SoulPlanet: the adapter's tag views spread over a sphere and drawn in perspective (far tags
// smaller and fainter); a drag turns the sphere, a tap on a tag goes to the OnTagClickListener.
package me.haowen.soulplanet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import me.haowen.soulplanet.adapter.PlanetAdapter;

public class SoulPlanetsView extends ViewGroup {
    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private PlanetAdapter adapter;
    private OnTagClickListener listener;
    private float[][] points = new float[0][];
    private float angleX, angleY, lastX, lastY;
    private boolean dragging, paused;
    private final int touchSlop;

    public SoulPlanetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PlanetAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataSetChangeListener(this::rebuild);
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Holds the sphere still (drags are ignored) while paused. */
    public void pause(boolean pause) {
        paused = pause;
    }

    private void rebuild() {
        removeAllViews();
        int n = adapter.getCount();
        points = new float[n][];
        for (int i = 0; i < n; i++) {
            // Even spread over the sphere (golden-angle spiral).
            float y = n == 1 ? 0 : 1 - 2f * i / (n - 1), r = (float) Math.sqrt(1 - y * y);
            double phi = i * Math.PI * (3 - Math.sqrt(5));
            points[i] = new float[]{(float) Math.cos(phi) * r, y, (float) Math.sin(phi) * r};
            final int position = i;
            View v = adapter.getView(getContext(), i, this);
            v.setOnClickListener(view -> {
                if (listener != null) listener.onItemClick(this, view, position);
            });
            addView(v);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.75f;
        double sx = Math.sin(angleX), cxr = Math.cos(angleX), sy = Math.sin(angleY), cyr = Math.cos(angleY);
        for (int i = 0; i < getChildCount() && i < points.length; i++) {
            float[] p = points[i];
            // Turn around the y axis, then around the x axis.
            double x1 = p[0] * cyr + p[2] * sy, z1 = -p[0] * sy + p[2] * cyr;
            double y2 = p[1] * cxr - z1 * sx, z2 = p[1] * sx + z1 * cxr;
            View v = getChildAt(i);
            float depth = (float) (z2 + 1) / 2; // 0 far .. 1 near
            float scale = (0.5f + 0.5f * depth) * (0.8f + adapter.getPopularity(i) * 0.04f);
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            int left = (int) (cx + x1 * radius - w / 2f), top = (int) (cy + y2 * radius - h / 2f);
            v.layout(left, top, left + w, top + h);
            v.setScaleX(scale);
            v.setScaleY(scale);
            // Depth only fades the tag here, and the adapter's onThemeColorChanged is never
            // called, whereas SoulPlanet tints each tag by its depth through that method.
            v.setAlpha(0.3f + 0.7f * depth);
            v.setTranslationZ(depth);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = e.getX();
            lastY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = Math.hypot(e.getX() - lastX, e.getY() - lastY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !paused) {
            float size = Math.max(1, Math.min(getWidth(), getHeight()));
            angleY += (e.getX() - lastX) / size * Math.PI;
            angleX -= (e.getY() - lastY) / size * Math.PI;
            requestLayout();
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }
}
