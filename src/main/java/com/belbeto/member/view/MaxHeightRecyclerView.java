/*
 * Lets a list grow with its content up to a maximum height read from a layout attribute, and
 * scroll beyond that. onMeasure swaps in an AT_MOST spec whenever the cap is positive.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Zero means no cap, so the parent's spec passes through unchanged.
     */
    private int mMaxHeight;

    /**
     * This constructor reads no attributes, so views built in code have no cap.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray rate = context.obtainStyledAttributes(attrs, R.styleable.public_MaxHeightRecyclerView);
        // MATCH_PARENT and WRAP_CONTENT values are negative, so they also leave the view without a
        // cap.
        mMaxHeight = rate.getLayoutDimension(R.styleable.public_MaxHeightRecyclerView_maxHeight, mMaxHeight);
        rate.recycle();

    }

    /**
     * Under an UNSPECIFIED parent, such as a scrolling container, the cap itself becomes the
     * limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets content stay shorter than the cap. For example, a 300 px cap with 120 px of
        // content measures 120 px. A parent that offers less than the cap lowers it to that limit.
        heightMeasureSpec = mMaxHeight > 0
                ? MeasureSpec.makeMeasureSpec(
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                                ? mMaxHeight
                                : Math.min(mMaxHeight, MeasureSpec.getSize(heightMeasureSpec)),
                        MeasureSpec.AT_MOST)
                : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
