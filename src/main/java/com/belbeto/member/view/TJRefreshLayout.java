/*
 * Pull-to-refresh layout built on SmartRefreshLayout that installs its own header: both
 * constructors call initRefresh, which creates a MyRefreshLottieHeader and registers it through
 * setRefreshHeader.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 自定义刷新控件
 */
public class TJRefreshLayout extends SmartRefreshLayout {
    private MyRefreshLottieHeader mRefreshLottieHeader;


    public TJRefreshLayout(Context context) {
        super(context);
        initRefresh(context);
    }

    public TJRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRefresh(context);
    }

    /**
     * Called once per instance from either constructor, after the superclass constructor has
     * finished.
     */
    private void initRefresh(Context context) {
        mRefreshLottieHeader = new MyRefreshLottieHeader(context);
        setRefreshHeader(mRefreshLottieHeader);
    }

}
