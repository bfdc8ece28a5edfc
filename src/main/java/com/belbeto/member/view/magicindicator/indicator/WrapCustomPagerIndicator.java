/*
 * Receives each tab's bounds through onPositionDataProvide, then scroll events from the pager.
 * onPageScrolled blends the left and right edges of the current and next tab by the scroll
 * fraction and moves the inflated content there by translation, resizing it only when its width or
 * height changes. onPageSelected reuses the same path with zero offset.
 */
package com.belbeto.member.view.magicindicator.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Indicator drawn by a layout of the caller's: the inflated view is laid over the current tab
 * (same bounds) and slides to the next tab as the pager scrolls.
 */
public class WrapCustomPagerIndicator extends FrameLayout implements IPagerIndicator {
    private final View content;
    private List<PositionData> positions;
    /**
     * The last page seen, kept so the content can be placed once bounds arrive.
     */
    private int currentPosition;

    public WrapCustomPagerIndicator(Context context, int layoutRes) {
        super(context);
        content = LayoutInflater.from(context).inflate(layoutRes, this, false);
        addView(content);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        if (positions == null || positions.isEmpty()) return;
        // Clamping to the last index makes the last tab its own next tab, so scrolling past it
        // leaves the content still.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // For example, current.left 0, next.left 200 and offset 0.25 give left 50.
        int left = Math.round(current.left + (next.left - current.left) * positionOffset);
        int right = Math.round(current.right + (next.right - current.right) * positionOffset);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Layout is requested only when the size changes; plain moves use translation, which needs
        // no layout pass.
        if (lp.width != right - left || lp.height != current.bottom - current.top) {
            lp.width = right - left;
            lp.height = current.bottom - current.top;
            content.setLayoutParams(lp);
        }
        content.setTranslationX(left);
        content.setTranslationY(current.top);
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        // Placement is posted to the view's message queue instead of run inline, and it uses the
        // last page seen, so the content lands on the right tab even before any scroll event.
        post(() -> onPageScrolled(currentPosition, 0, 0));
    }
}
