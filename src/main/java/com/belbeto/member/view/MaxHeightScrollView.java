package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.vallevan.baselib.R;

/**
 * ScrollView capped at a maximum height from the first attribute of the baselib styleable. The
 * one-argument constructor leaves the cap at zero, meaning no cap.
 */
public class MaxHeightScrollView extends ScrollView {
    private int mMaxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray rate = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = rate.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        rate.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a positive cap the parent's spec is replaced by AT_MOST at the smaller of the cap and
        // the parent's limit, so the view never exceeds the cap, e.g. 400 px, even inside a taller parent.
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
