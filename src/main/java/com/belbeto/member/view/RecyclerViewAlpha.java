/*
 * Extends NestVerticalRecyclerView so that each of the four fading edges can be switched on
 * separately from XML. The constructor reads the flags once from the RecycleViewAlpha attributes,
 * and the four strength overrides check them at draw time.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belbeto.member.R;

public class RecyclerViewAlpha extends NestVerticalRecyclerView {
    /**
     * All four flags default to false, so with no attributes every fade strength is 0.
     */
    private boolean alpha_left;
    private boolean alpha_right;
    private boolean alpha_bottom;
    private boolean alpha_top;

    public RecyclerViewAlpha(Context context) {
        this(context, null);
    }

    public RecyclerViewAlpha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewAlpha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RecycleViewAlpha);
        alpha_left = array.getBoolean(R.styleable.RecycleViewAlpha_alpha_left, false);
        alpha_right = array.getBoolean(R.styleable.RecycleViewAlpha_alpha_right, false);
        alpha_top = array.getBoolean(R.styleable.RecycleViewAlpha_alpha_top, false);
        alpha_bottom = array.getBoolean(R.styleable.RecycleViewAlpha_alpha_bottom, false);
        array.recycle();


    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // Returning 0 turns off the top fade, and when the flag is on the parent's strength is
        // used unchanged. View draws these fades only if fading edges are turned on for the view,
        // for example through requiresFadingEdge.
        return alpha_top ? super.getTopFadingEdgeStrength() : 0;
    }


    @Override
    protected float getBottomFadingEdgeStrength() {
        return alpha_bottom ? super.getBottomFadingEdgeStrength() : 0;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return alpha_left ? super.getLeftFadingEdgeStrength() : 0;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return alpha_right ? super.getRightFadingEdgeStrength() : 0;
    }
}
