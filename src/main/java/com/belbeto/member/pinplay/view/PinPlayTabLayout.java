/*
 * TabLayout that listens to its own selection changes and restyles the custom view of each
 * affected tab. The selected tab's tvTitle turns bold and its viewLine gets a rounded drawable
 * background. The unselected tab returns to normal weight with no background.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;

/**
 * 选中的tab标题加粗并显示下划线
 */
public class PinPlayTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    public PinPlayTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor also sets a transparent background.
        addOnTabSelectedListener(this);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    public PinPlayTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(Tab tab) {
        tab.getPosition();
        setTabSelectState(tab, true);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        tab.getPosition();
        setTabSelectState(tab, false);
    }

    public void setTabSelectState(Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        // Tabs without a custom view are left as they are; a custom view must contain the ids
        // tvTitle and viewLine for the styling below.
        if (customView == null) {
            return;
        }
        TextView tvTitle = customView.findViewById(R.id.tvTitle);
        View view = customView.findViewById(R.id.viewLine);
        if (isSelect) {
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.setBackgroundResource(R.drawable.shape_circle_01ba6e_20dp);
        } else {
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setBackground(null);
        }
    }

    @Override
    public void onTabReselected(Tab tab) {
    }


}
