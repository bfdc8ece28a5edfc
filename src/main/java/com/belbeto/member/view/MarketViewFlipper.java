/*
 * Cycles single-line text entries in a flipper that starts on its own, turning every 3000 ms with
 * in and out animations loaded from resources. start turns each string into a one-line TextView,
 * collects the views in a reused list and swaps them in as the children. stop empties that list
 * and halts flipping, and start always calls stop first, so a new call replaces the previous
 * entries.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;

import java.util.ArrayList;
import java.util.List;

public class MarketViewFlipper extends ViewFlipper {
    private Context mContext;
    private List<View> views;
    /**
     * Stays false, so the animations keep the durations defined in their resource files and
     * animDuration is not applied.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 3000;//翻页间隔时间
    private int animDuration = 500;//动画时长

    public MarketViewFlipper(Context context) {
        this(context, null);
    }


    public MarketViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new ArrayList<>();
        init(context, attrs);
    }

    /**
     * Auto start and the interval must be set before the flipper is attached for flipping to begin
     * on its own.
     */
    private void init(Context context, AttributeSet attrs) {

        this.mContext = context;

        // set auto start
        setAutoStart(true);

        // set flipping time
        setFlipInterval(this.interval);

        // load animation
        Animation animIn = AnimationUtils.loadAnimation(this.mContext, R.anim.free_vf_in);
        // set animation duration
        if (this.isSetAnimDuration) animIn.setDuration(this.animDuration);

        // set in animation
        this.setInAnimation(animIn);

        // load animation
        Animation animOut = AnimationUtils.loadAnimation(this.mContext, R.anim.free_vf_out);
        // set animation duration
        if (this.isSetAnimDuration) animOut.setDuration(this.animDuration);

        // set out animation
        this.setOutAnimation(animOut);

    }


    /**
     * A null or empty list returns early, leaving the current children in place.
     */
    private void setViews(List<View> views) {
        if (views != null && views.size() != 0) {
            this.removeAllViews();
            for (int i = 0; i < views.size(); i++) {
                addView(views.get(i));
            }
            // A single entry is added but stays still, since flipping starts only with two or
            // more.
            if (views.size() > 1) {
                startFlipping();
            }
        }
    }

    // 单行文本条目
    private View createView(String url) {
        // Long strings are cut to one line with an ellipsis at the end.
        TextView textView = new TextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.START);
        textView.setLayoutParams(params);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_2e3238));
        textView.setText(url);
        return textView;
    }


    /**
     * A null or empty list still runs stop, so flipping halts while the old children remain
     * visible.
     */
    public void start(List<String> list) {
        stop();
        if (list == null || list.isEmpty()) return;
        for (String url : list) {
            views.add(createView(url));
        }
        setViews(views);
    }

    /**
     * Only the view list is cleared here; the child views are replaced on the next start that has
     * entries.
     */
    public void stop() {
        views.clear();
        stopFlipping();
    }
}
