// Stand-in for DanMuView: each added danmaku becomes a text label that runs from the right edge to off the
// left edge in the next of a few lanes, then is removed; a tap on a touchable one calls its callback.
package com.anbetter.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anbetter.danmuku.model.DanMuModel;

public class DanMuView extends FrameLayout {
    private static final int LANES = 3;
    private static final long DURATION_MS = 6000;
    private int nextLane;

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to set up: labels are created as danmaku arrive. */
    public void prepare() {
    }

    /** Stops the running labels and removes them. */
    public void release() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).animate().cancel();
        removeAllViews();
    }

    public void add(DanMuModel model) {
        TextView label = new TextView(getContext());
        label.setText(model.text);
        label.setSingleLine();
        if (model.textSize > 0) label.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.textSize);
        label.setTextColor(model.textColor);
        label.setBackground(model.textBackground);
        label.setPadding(model.textBackgroundMarginLeft, model.textBackgroundPaddingTop,
                model.textBackgroundPaddingRight, model.textBackgroundPaddingBottom);
        if (model.isTouchEnabled() && model.getOnTouchCallBackListener() != null) {
            label.setOnClickListener(v -> model.getOnTouchCallBackListener().callBack(model));
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int lane = nextLane++ % LANES;
        addView(label, lp);
        label.post(() -> {
            label.setY(lane * (getHeight() / (float) LANES));
            label.setX(getWidth() + model.marginLeft);
            label.animate().x(-label.getWidth()).setDuration(DURATION_MS).withEndAction(() -> removeView(label)).start();
        });
    }
}
