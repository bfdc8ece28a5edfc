package com.belbeto.member.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The pull-to-refresh header: a spinner shown while the list refreshes.
 */
public class MyRefreshLottieHeader extends SimpleComponent implements RefreshHeader {

    public MyRefreshLottieHeader(Context context) {
        super(context, null, 0);
        ProgressBar spinner = new ProgressBar(context);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(spinner, params);
        setGravity(Gravity.CENTER);
        setMinimumHeight(size * 2);
    }
}
