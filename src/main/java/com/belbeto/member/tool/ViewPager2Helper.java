/*
 * Keeps a MagicIndicator in step with a ViewPager2 by registering a page-change callback that
 * forwards each scroll, selection and scroll-state event unchanged to the indicator. The callback
 * is returned so the caller can later unregister it from the pager.
 */
package com.belbeto.member.tool;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPager2Helper {
    public static ViewPager2.OnPageChangeCallback bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        // Registration happens before returning, so events flow at once; binding twice on one
        // pager makes each event reach the indicator twice.
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);
        return onPageChangeCallback;
    }

}
