// Stand-in for XPopup: attached popup drawn as a bubble; the bubble colour becomes the content's background.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

public class BubbleAttachPopupView extends AttachPopupView {
    private int bubbleShadowSize, bubbleShadowColor, arrowWidth, arrowHeight, arrowRadius;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
    }

    public void setBubbleBgColor(int color) {
        if (getPopupImplView() == null) return;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(arrowRadius);
        getPopupImplView().setBackground(bg);
    }

    // Shadow and arrow sizes are kept; the stand-in draws the bubble without arrow and shadow.
    public void setBubbleShadowSize(int size) {
        bubbleShadowSize = size;
    }

    public void setBubbleShadowColor(int color) {
        bubbleShadowColor = color;
    }

    public void setArrowWidth(int width) {
        arrowWidth = width;
    }

    public void setArrowHeight(int height) {
        arrowHeight = height;
    }

    public void setArrowRadius(int radius) {
        arrowRadius = radius;
    }
}
