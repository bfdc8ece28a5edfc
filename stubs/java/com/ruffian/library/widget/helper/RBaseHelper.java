// Stand-in for RWidgetHelper: builds a view's background from code-set colours, gradient, border and
// corner radii (normal / pressed border / disabled states) and applies it at once. Unless code sets a normal
// background, the ground starts from the view's own background colour (e.g. android:background in the layout).
package com.ruffian.library.widget.helper;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

public class RBaseHelper<T extends View> {
    protected final T mView;
    private int bgNormal, bgUnable, borderColorNormal, borderColorPressed, borderWidth;
    private boolean hasBgUnable, hasBorderPressed, hasBgNormal, ownBackgroundTaken;
    private int[] bgNormalArray;
    private Drawable drawableNormal, drawableUnable;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private final float[] radii = new float[4]; // top-left, top-right, bottom-right, bottom-left

    public RBaseHelper(T view) {
        mView = view;
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        bgNormal = color;
        hasBgNormal = true;
        bgNormalArray = null;
        drawableNormal = null;
        return apply();
    }

    public int getBackgroundColorNormal() {
        return bgNormal;
    }

    public RBaseHelper setBackgroundColorNormalArray(int[] colors) {
        bgNormalArray = colors;
        drawableNormal = null;
        return apply();
    }

    public RBaseHelper setGradientOrientation(GradientDrawable.Orientation o) {
        orientation = o;
        return apply();
    }

    public RBaseHelper setBackgroundColorUnable(int color) {
        bgUnable = color;
        hasBgUnable = true;
        return apply();
    }

    public RBaseHelper setBackgroundDrawableNormal(Drawable d) {
        drawableNormal = d;
        return apply();
    }

    public RBaseHelper setBackgroundDrawableUnable(Drawable d) {
        drawableUnable = d;
        return apply();
    }

    public RBaseHelper setBorderColorNormal(int color) {
        borderColorNormal = color;
        return apply();
    }

    public RBaseHelper setBorderColorPressed(int color) {
        borderColorPressed = color;
        hasBorderPressed = true;
        return apply();
    }

    public RBaseHelper setBorderWidthNormal(int width) {
        borderWidth = width;
        return apply();
    }

    public RBaseHelper setCornerRadius(float radius) {
        return setCornerRadius(radius, radius, radius, radius);
    }

    public RBaseHelper setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        return apply();
    }

    public RBaseHelper setCornerRadiusTopLeft(float r) {
        radii[0] = r;
        return apply();
    }

    public RBaseHelper setCornerRadiusTopRight(float r) {
        radii[1] = r;
        return apply();
    }

    public RBaseHelper setCornerRadiusBottomRight(float r) {
        radii[2] = r;
        return apply();
    }

    public RBaseHelper setCornerRadiusBottomLeft(float r) {
        radii[3] = r;
        return apply();
    }

    private GradientDrawable shape(int[] colors, int color, int border) {
        GradientDrawable d = new GradientDrawable();
        if (colors != null && colors.length > 1) {
            d.setOrientation(orientation);
            d.setColors(colors);
        } else {
            d.setColor(colors != null && colors.length == 1 ? colors[0] : color);
        }
        d.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        if (borderWidth > 0) d.setStroke(borderWidth, border);
        else if (border != 0) d.setStroke(1, border);
        return d;
    }

    /** The first time the ground is built, the view's own background colour becomes the normal one, unless code set one. */
    private void takeOwnBackground() {
        if (ownBackgroundTaken) return;
        ownBackgroundTaken = true;
        if (hasBgNormal || bgNormalArray != null || drawableNormal != null) return;
        Drawable own = mView.getBackground();
        if (own instanceof ColorDrawable) {
            bgNormal = ((ColorDrawable) own).getColor();
        } else if (own instanceof GradientDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ColorStateList solid = ((GradientDrawable) own).getColor();
            if (solid != null) bgNormal = solid.getDefaultColor();
        }
    }

    private RBaseHelper apply() {
        takeOwnBackground();
        // Only the disabled, pressed-border and normal states are built here; the library also
        // offers pressed, checked and selected backgrounds and a ripple.
        StateListDrawable states = new StateListDrawable();
        if (drawableUnable != null || hasBgUnable) {
            states.addState(new int[]{-android.R.attr.state_enabled},
                    drawableUnable != null ? drawableUnable : shape(null, bgUnable, borderColorNormal));
        }
        if (hasBorderPressed && drawableNormal == null) {
            states.addState(new int[]{android.R.attr.state_pressed}, shape(bgNormalArray, bgNormal, borderColorPressed));
        }
        states.addState(new int[0], drawableNormal != null ? drawableNormal : shape(bgNormalArray, bgNormal, borderColorNormal));
        mView.setBackground(states);
        return this;
    }
}
