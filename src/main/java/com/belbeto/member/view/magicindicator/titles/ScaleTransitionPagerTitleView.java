/*
 * For each pager callback, lets ColorTransitionPagerTitleView set the colour first and then sets
 * scaleX and scaleY. onEnter and onLeave map the move fraction linearly between minScale and 1.
 * onSelected and onDeselected snap to the end sizes and end colours.
 */
package com.belbeto.member.view.magicindicator.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title that changes colour like ColorTransitionPagerTitleView and also grows from
 * {@code minScale} (left) to full size (selected) while the pager moves.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale of a tab that is not selected.
     */
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    /** @param horizontalPadding left and right padding in px */
    public ScaleTransitionPagerTitleView(Context context, int horizontalPadding) {
        super(context);
        setPadding(horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        // Applied at once, so the tab shows its resting size before the first pager event.
        setScaleX(minScale);
        setScaleY(minScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // For example, enterPercent 0.4 with minScale 0.75 gives 0.75 + 0.25 * 0.4 = 0.85.
        float scale = minScale + (1f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The mirror of onEnter: leavePercent 0.4 gives 1 - 0.25 * 0.4 = 0.9.
        float scale = 1f + (minScale - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Sets the end colour outright, replacing any in-between blend from the transition.
        setTextColor(getSelectedColor());
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextColor(getNormalColor());
        setScaleX(minScale);
        setScaleY(minScale);
    }
}
