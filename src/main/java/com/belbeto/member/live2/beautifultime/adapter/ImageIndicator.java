/*
 * Gives a CommonNavigator one title view per image, each a 6 dp white oval inside a frame. As the
 * page changes, the navigator calls onSelected and onDeselected, which switch the dot between full
 * and 0.4 alpha. getIndicator returns null, so no sliding indicator is drawn. The count comes only
 * from setCount, which rebuilds the views.
 */
package com.belbeto.member.live2.beautifultime.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Dot indicator for an image banner: one white dot per image, the current one opaque and the
 * others faded.
 */
public class ImageIndicator extends CommonNavigatorAdapter {

    private int count;

    public void setCount(int count) {
        this.count = count;
        // Without this notify, the navigator keeps showing the old number of dots.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        View dot = new View(context);
        // Converts 6 dp to pixels: at density 3 this gives 18 px, and the cast drops any fraction.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.WHITE);
        dot.setBackground(shape);
        // Each dot starts faded, and onSelected makes only the current one opaque.
        dot.setAlpha(0.4f);
        FrameLayout holder = new FrameLayout(context);
        // The frame keeps the dot centred at its fixed size, so stretching the title view does not
        // stretch the dot.
        holder.addView(dot, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        titleView.setContentView(holder);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                dot.setAlpha(1f);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                dot.setAlpha(0.4f);
            }

            // Dots jump straight between the two alphas, and scroll progress is ignored.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
