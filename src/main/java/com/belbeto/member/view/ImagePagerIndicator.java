/*
 * Acts as a MagicIndicator title view that shows page selection only through its background. Each
 * constructor applies the same selector drawable, and onSelected and onDeselected toggle the
 * selected state so the selector switches image.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belbeto.member.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ImagePagerIndicator extends View implements IPagerTitleView {
    public ImagePagerIndicator(Context context) {
        super(context);
        setBackgroundResource(R.drawable.sel_image_indicator);
    }

    public ImagePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.sel_image_indicator);
    }

    public ImagePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.sel_image_indicator);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }

    /**
     * Scroll progress is ignored. The view changes only when a page is selected or deselected.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
