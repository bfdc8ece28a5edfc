/*
 * A ViewFlipper set to start automatically, flip every 3000 ms and move children with the
 * free_vf_in and free_vf_out animations. setViews swaps in a new set of children and starts
 * flipping.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.belbeto.member.R;

import java.util.List;

public class FreeViewFlipper extends ViewFlipper {
    private Context mContext;
    private boolean isSetAnimDuration = false;
    private int interval = 3000; // 动画间隔时间
    private int animDuration = 500; // 动画时间

    public FreeViewFlipper(Context context) {
        this(context, null);
    }

    public FreeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // With auto-start on, the flipper also begins flipping when it is attached to a window.
        setAutoStart(true); // 设置自动播放
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.free_vf_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.free_vf_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    public void setViews(List<View> views) {
        // A null or empty list keeps the current children and the current flipping state.
        if (views == null || views.size() == 0) {
            return;
        }
        // Existing children are removed first, so each call replaces the list rather than adding
        // to it.
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
        startFlipping();
    }

    public void stop() {
        stopFlipping();
    }
}
