/*
 * Paints, under the normal TextView text, an inner filled circle, an outline ring, and an arc that
 * grows clockwise from 12 o'clock in proportion to progress (0 to 100). start() drives progress
 * with a linear ValueAnimator whose updates go through setProgress, and each update redraws the
 * view. stop() and detaching from the window cancel that animator.
 */
package com.belbeto.member.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Circular countdown around its text: once started, the progress ring runs from the set progress to
 * 100 (COUNT) or down to 0 (COUNT_BACK) over {@code timeMillis}.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private ProgressType progressType = ProgressType.COUNT;
    private int progressLineWidth = 8;
    private long timeMillis = 3000;
    private int progressColor = 0xFF0000FF;
    private int outLineColor = 0xFF000000;
    private int inCircleColor = 0;
    private int progress;
    private ValueAnimator animator;

    public CircleTextProgressbar(Context context) {
        super(context);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100. Animator frames also pass through here, so every frame calls
        // invalidate.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void start() {
        // Cancels any running animation first so two animators never compete over progress. The
        // new run starts from the current progress, not from 0.
        stop();
        int target = progressType == ProgressType.COUNT ? 100 : 0;
        // The whole timeMillis covers the remaining range: with progress 40 and COUNT, 40→100
        // takes the full 3000 ms by default.
        animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration(timeMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> setProgress((int) a.getAnimatedValue()));
        animator.start();
    }

    public void stop() {
        // Cancelling leaves progress at its last animated value.
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates to a view that has left the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        // Subtracting the full line width keeps the fill inside the ring. With the default
        // inCircleColor of 0 (fully transparent), nothing shows.
        canvas.drawCircle(cx, cy, radius - progressLineWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(outLineColor);
        // A stroke is centred on its path, so radius minus half the width puts the ring's outer
        // edge on the view edge. For example, size 100 with width 8 gives radius 46, and the
        // stroke spans 42..50.
        canvas.drawCircle(cx, cy, radius - progressLineWidth / 2f, paint);
        paint.setColor(progressColor);
        float half = progressLineWidth / 2f;
        arcRect.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise. Progress 25 gives a 90 degree
        // sweep.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, paint);
        // Text is drawn last so it sits on top of the circles.
        super.onDraw(canvas);
    }
}
