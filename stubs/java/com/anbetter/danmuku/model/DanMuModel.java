// Stand-in for DanMuView: one danmaku: its text, look (px sizes) and tap callback.
package com.anbetter.danmuku.model;

import android.graphics.drawable.Drawable;

import com.anbetter.danmuku.view.OnDanMuTouchCallBackListener;

public class DanMuModel {
    public CharSequence text;
    public int textSize, textColor, marginLeft;
    public Drawable textBackground;
    public int textBackgroundMarginLeft, textBackgroundPaddingTop, textBackgroundPaddingBottom, textBackgroundPaddingRight;
    private int displayType, priority;
    private boolean touchEnabled;
    private OnDanMuTouchCallBackListener touchListener;

    /** Kept for the caller; the stand-in always scrolls right to left. */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void enableTouch(boolean enable) {
        touchEnabled = enable;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setOnTouchCallBackListener(OnDanMuTouchCallBackListener listener) {
        touchListener = listener;
    }

    public OnDanMuTouchCallBackListener getOnTouchCallBackListener() {
        return touchListener;
    }
}
