/*
 * Builds a GradientDrawable background for a view from a color string and corner radii. Each call
 * creates a new drawable and replaces the view's background. The single-radius overloads use the
 * same radius for all four corners and delegate to the per-corner versions. Color strings go
 * through Color.parseColor, which throws IllegalArgumentException for formats it cannot parse.
 */
package com.belbeto.member.invite;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class ShapeUtil {


    /**
     * 设置边框颜色和内部文字
     *
     * @param strokeWidth 边框宽度
     * @param radius      边圆角半径
     */

    public static void setStrokeAndTextColor(View mView, String color, int strokeWidth, int radius) {
        // The stroke and the text share one color string. Views that are not TextViews get only
        // the border.
        setStroke(mView, color, strokeWidth, radius, radius, radius, radius);
        if (mView instanceof TextView)
            ((TextView) mView).setTextColor(Color.parseColor(color));
    }

    public static void setStroke(View mView, String color, int strokeWidth, int radius) {
        setStroke(mView, color, strokeWidth, radius, radius, radius, radius);
    }

    /**
     * 设置边框颜色
     * 设置不同的圆角
     **/
    public static void setStroke(View mView, String color, int strokeWidth,
                                 int topLeftRadius, int topRightRadius,
                                 int bottomLeftRadius, int bottomRightRadius) {
        int colorInt = Color.parseColor(color);
        GradientDrawable shape = new GradientDrawable();
        // setCornerRadii expects eight floats, as an x and y radius per corner in the order
        // top-left, top-right, bottom-right, bottom-left. That is why bottomRight comes before
        // bottomLeft here, even though the parameter order is different.
        float[] radius = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        shape.setCornerRadii(radius);
        // No fill color is set, so only the stroke is drawn on the shape.
        shape.setStroke(strokeWidth, colorInt);
        mView.setBackground(shape);
    }

    public static void setSolid(View mView, String color, int radius) {
        setSolid(mView, color, radius, radius, radius, radius);
    }

    /**
     * 设置填充颜色
     * 设置不同的圆角
     **/
    public static void setSolid(View mView, String color,
                                int topLeftRadius, int topRightRadius,
                                int bottomLeftRadius, int bottomRightRadius) {
        // Parsing happens before any drawable is built, so a bad color string throws and leaves
        // the view's current background unchanged.
        int colorInt = Color.parseColor(color);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(colorInt);
        float[] radius = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        shape.setCornerRadii(radius);
        mView.setBackground(shape);
    }

    /**
     * 设置边框色和背景色
     * 设置不同的圆角
     **/
    public static void setSolidAndStroke(View mView,
                                         String strokeColor, String solidColor,
                                         int strokeWidth, int topLeftRadius,
                                         int topRightRadius, int bottomLeftRadius,
                                         int bottomRightRadius) {
        // Both colors are parsed first, so an invalid string in either one throws before the
        // background is touched.
        int solidColorInt = Color.parseColor(solidColor);
        int strokeColorInt = Color.parseColor(strokeColor);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColorInt);
        // Same corner order as in setStroke: each corner gets equal x and y radii, and the bottom
        // corners are listed right then left.
        float[] radius = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        shape.setCornerRadii(radius);
        shape.setStroke(strokeWidth, strokeColorInt);
        mView.setBackground(shape);
    }

}
