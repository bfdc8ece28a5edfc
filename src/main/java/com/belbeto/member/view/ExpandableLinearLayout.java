/*
 * Measures its children as a normal LinearLayout, then scales the measured height by an expansion
 * fraction from 0 to 1. setExpanded records the target state at once, then either jumps to that
 * fraction or animates toward it from the current value. Each step of either path requests a new
 * layout and notifies the listener.
 */
package com.belbeto.member.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout that can be expanded to its full height or collapsed to nothing, animated
 * or at once. The listener hears every step of the expansion fraction (0 collapsed, 1 expanded).
 * It starts collapsed.
 */
public class ExpandableLinearLayout extends LinearLayout {

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction);
    }

    private static final int DURATION = 300;
    private float expansion;
    private boolean expanded;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) collapse();
        else expand();
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    private void setExpanded(boolean expand, boolean animate) {
        // The flag flips immediately, so isExpanded and toggle reflect the target even while the
        // animation is still running.
        expanded = expand;
        float target = expand ? 1f : 0f;
        // Cancels any running animation so two animators never write to the fraction at once.
        if (animator != null) animator.cancel();
        if (!animate) {
            setExpansion(target);
            return;
        }
        // Starts from the current fraction, so a reversal mid-animation continues from where it
        // stopped: collapsing at 0.6 animates 0.6→0.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float fraction) {
        expansion = fraction;
        // GONE at exactly 0 takes the view out of layout, and any other fraction makes it visible
        // again.
        setVisibility(fraction == 0f ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) listener.onExpansionUpdate(fraction);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A full height of 200 at fraction 0.25 measures 50. Because expansion starts at 0, the
        // view measures 0 tall until it is first expanded.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
