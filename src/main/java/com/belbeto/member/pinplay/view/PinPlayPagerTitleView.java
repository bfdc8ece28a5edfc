/*
 * Tab title for a MagicIndicator navigator that keeps the parent's color transition and also
 * switches text size and fake bold. The entering tab gets selectSize and bold, and the leaving tab
 * gets unSelectSize and normal weight.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class PinPlayPagerTitleView extends ColorTransitionPagerTitleView {
    private float selectSize;
    private float unSelectSize;

    /**
     * With this constructor both sizes keep their default of 0, and onEnter and onLeave apply them
     * as they are.
     */
    public PinPlayPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
    }


    public PinPlayPagerTitleView(Context context, float selectSize, float unSelectSize) {
        super(context);
        setGravity(Gravity.BOTTOM);
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
    }

    public PinPlayPagerTitleView(Context context, float selectSize, float unSelectSize, int gravity) {
        super(context);
        setGravity(gravity);
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // setTextSize(float) takes sp, and the size jumps at once rather than following
        // enterPercent.
        this.setTextSize(selectSize);
        updateTextBold(true);

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        this.setTextSize(unSelectSize);
        updateTextBold(false);
    }

    private void updateTextBold(boolean isSelect) {
        int fakeBoldMode = isSelect ? 1 : 0;
        getPaint().setFakeBoldText(fakeBoldMode == 1);
    }
}
